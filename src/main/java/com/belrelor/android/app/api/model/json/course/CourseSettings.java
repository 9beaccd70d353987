/*
 * Gson-mapped settings for one course, read from JSON keys into read-only getters, with equality
 * and hashing based only on the resource URI.
 */
package com.belrelor.android.app.api.model.json.course;

import java.util.List;

import unnamed.HashCodeHelper;
import com.google.gson.annotations.SerializedName;

/**
 * Client side representation of course settings for a specific course
 */
public class CourseSettings {
    @SerializedName("active_modules")
    private List<String> activeModules;

    @SerializedName("resource_uri")
    private String resourceUri;

    /**
     * The JSON key "auto_create_sessions" fills this field, so callers of isSameSubmissionAllowed
     * are reading that key.
     */
    @SerializedName("auto_create_sessions")
    private boolean isSameSubmissionAllowed;

    /**
     * Starts true, so when "student_slide_sync" is missing from the JSON the value stays true,
     * because Gson builds the object through the implicit no-arg constructor.
     */
    @SerializedName("student_slide_sync")
    private boolean showSlidesInTree = true;

    @SerializedName("hide_question_text_in_gradebook")
    private boolean hideQuestionTextGradebook;

    @SerializedName("secure_test_hide_student_exam_details")
    private boolean hideExamDetails;

    public List<String> getActiveModules() {
        return activeModules;
    }

    public boolean isSameSubmissionAllowed() {
        return isSameSubmissionAllowed;
    }

    public boolean isShowSlidesInTree() {
        return showSlidesInTree;
    }

    public boolean isHidingQuestionTextInGradebook() {
        return hideQuestionTextGradebook;
    }

    public boolean isHidingExamDetails() {
        return hideExamDetails;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        CourseSettings that = (CourseSettings) o;

        // Expects resourceUri to be set on this object; two settings count as equal when their
        // resource URIs match, regardless of modules or flags.
        return resourceUri.equals(that.resourceUri);
    }

    @Override
    public int hashCode() {
        // Hashes only resourceUri, with 23 as the seed, to agree with equals.
        return HashCodeHelper.combine(23, resourceUri);
    }
}
