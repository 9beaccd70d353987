/*
 * Gson-mapped holder for one course membership record, pairing a course reference string with the
 * record's own resource URI, both readable and writable through plain accessors.
 */
package com.belrelor.android.app.api.model.json.course;

import com.google.gson.annotations.SerializedName;

/**
 * Represents server side course membership
 */
public class CourseMembership {
    @SerializedName("course")
    private String  course;

    @SerializedName("resource_uri")
    private String  resource_uri;

    public String getCourse() {
        return course;
    }

    public String getResource_uri() {
        return resource_uri;
    }

    public void setCourse(String course) {
        this.course = course;
    }

    public void setResource_uri(String resource_uri) {
        this.resource_uri = resource_uri;
    }

    @Override
    public String toString() {
        // Only the course appears in the text form; the resource URI is left out.
        return "CourseMembership [course=" + course + "]";
    }
}
