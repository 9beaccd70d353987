/*
 * Reasons attached to an attendance result, each with a lowercase name that fromName reads back.
 */
package com.belrelor.android.app.attendance.secure.ui;

public enum AttendanceResultReason {
    NONE("none"),
    INCORRECT_CODE("incorrect_code");

    private final String name;

    AttendanceResultReason(String n) {
        name = n;
    }

    /**
     * Null or any unlisted name falls back to NONE, so this never returns null.
     */
    public static AttendanceResultReason fromName(String name) {
        if (name == null) {
            return NONE;
        }

        for (AttendanceResultReason result : values()) {
            if (result.getName().equals(name)) {
                return result;
            }
        }

        return NONE;
    }

    public String getName() {
        return name;
    }
}
