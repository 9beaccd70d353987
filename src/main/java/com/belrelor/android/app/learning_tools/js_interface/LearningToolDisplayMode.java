/*
 * Maps the server's display-mode strings to enum constants and back. The lookup is an exact,
 * case-sensitive match, and any unknown or null name falls back to PREVIEW.
 */
package com.belrelor.android.app.learning_tools.js_interface;

public enum LearningToolDisplayMode {
    PRESENTATION("presentation"),
    PREVIEW("preview");

    private final String serverName;

    LearningToolDisplayMode(String serverName) {
        this.serverName = serverName;
    }

    /**
     * Linear scan over both constants, calling equals on the constant's own name, so a null
     * argument matches nothing and falls through to the default.
     */
    public static LearningToolDisplayMode fromServerName(String serverName) {
        for (LearningToolDisplayMode value: LearningToolDisplayMode.values()) {
            if (value.serverName.equals(serverName)) {
                return value;
            }
        }
        return PREVIEW;
    }

    public String getServerName() {
        return serverName;
    }
}
