/*
 * Maps each timer state to the lowercase string the server uses; fromServerName reverses that and
 * returns UNKNOWN for any unmatched or null string.
 */
package com.belrelor.android.app.questions.timers;

public enum TimerStatus {
    RUNNING("running"),
    PAUSED("paused"),
    FINISHED("finished"),
    INITIAL("initial"),
    UNKNOWN("unknown");

    private String serverName;

    TimerStatus(String serverName) {
        this.serverName = serverName;
    }

    /**
     * A null argument gives UNKNOWN rather than an exception, since equals is called on the stored
     * name.
     */
    public static TimerStatus fromServerName(String serverName) {
        for (TimerStatus value : values()) {
            if (value.serverName.equals(serverName)) {
                return value;
            }
        }

        return UNKNOWN;
    }

    public String getServerName() {
        return serverName;
    }
}
