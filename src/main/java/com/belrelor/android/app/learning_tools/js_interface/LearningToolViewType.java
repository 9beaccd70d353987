/*
 * Maps the server's strings for which learning-tool view to show to enum constants and back.
 * Unknown or null names fall back to SUBMITTED_ANSWER.
 */
package com.belrelor.android.app.learning_tools.js_interface;

public enum LearningToolViewType {
    CORRECT_ANSWER("correct_answer"),
    FEEDBACK("feedback"),
    SUBMITTED_ANSWER("submitted_answer");

    private final String serverName;

    LearningToolViewType(String serverName) {
        this.serverName = serverName;
    }

    /**
     * A null or unmatched argument fails every equals check, so "feedback" gives FEEDBACK while
     * "Feedback" gives SUBMITTED_ANSWER.
     */
    public static LearningToolViewType fromServerName(String serverName) {
        for (LearningToolViewType value: LearningToolViewType.values()) {
            if (value.serverName.equals(serverName)) {
                return value;
            }
        }
        return SUBMITTED_ANSWER;
    }

    public String getServerName() {
        return serverName;
    }
}
