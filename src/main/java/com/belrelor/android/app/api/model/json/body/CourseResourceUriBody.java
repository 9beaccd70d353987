/*
 * Request body that names a course by its resource path under the course key, with equality and
 * hash based on that path.
 */
package com.belrelor.android.app.api.model.json.body;

import com.google.gson.annotations.SerializedName;
import unnamed.HashCodeHelper;

public final class CourseResourceUriBody {

    @SerializedName("course")
    private final String courseResourceUri;

    public CourseResourceUriBody(String courseId) {
        // Course id 42 gives /api/v2/courses/42/; a null id puts the text null into the path.
        courseResourceUri = "/api/v2/courses/" + courseId + "/";
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof CourseResourceUriBody)) {
            return false;
        }
        CourseResourceUriBody that = (CourseResourceUriBody) o;
        return courseResourceUri.equals(that.courseResourceUri);
    }

    @Override
    public int hashCode() {
        return HashCodeHelper.combine(23, courseResourceUri);
    }
}
