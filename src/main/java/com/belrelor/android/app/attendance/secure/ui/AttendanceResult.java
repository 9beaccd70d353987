/*
 * Attendance outcomes, each tied to a lowercase name that fromName maps back to its constant.
 */
package com.belrelor.android.app.attendance.secure.ui;

public enum AttendanceResult {
    UNKNOWN("unknown"),
    PRESENT("present"),
    ABSENT("absent");

    private final String name;

    AttendanceResult(String n) {
        name = n;
    }

    /**
     * Matching is exact and case-sensitive, so null, "Present" or any unlisted name yields UNKNOWN
     * instead of throwing.
     */
    public static AttendanceResult fromName(String name) {
        if (name == null) {
            return UNKNOWN;
        }

        for (AttendanceResult result : values()) {
            if (result.getName().equals(name)) {
                return result;
            }
        }

        return UNKNOWN;
    }

    public String getName() {
        return name;
    }
}
