/*
 * Three levels of who can see discussion responders, each carrying a lowercase string returned by
 * getValue.
 */
package com.belrelor.android.app.discussions.models;

public enum DiscussionResponderVisibility {
    PROF_AND_STUDENTS("prof_and_students"),
    ONLY_PROF("only_prof"),
    NO_ONE("no_one"),
    ;

    private final String value;
    DiscussionResponderVisibility(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
