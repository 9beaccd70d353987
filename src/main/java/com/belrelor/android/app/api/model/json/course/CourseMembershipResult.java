/*
 * Gson-mapped wrapper for a response whose "objects" array holds course memberships;
 * getCourseMemberships hands that list back as-is, or null when the key was absent.
 */
package com.belrelor.android.app.api.model.json.course;

import java.util.List;

import com.google.gson.annotations.SerializedName;

/**
 * Helper class to wrap Course Membership
 */
public class CourseMembershipResult {
    @SerializedName("objects")
    private List<CourseMembership> objects;
    
    public List<CourseMembership> getCourseMemberships() {
        return objects;
    }


    @Override
    public String toString() {
        return "CourseMembershipResult{" +
                "objects=" + objects +
                '}';
    }
}
