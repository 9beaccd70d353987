/*
 * Holds one attendance record, filled either from JSON through the SerializedName keys or in code
 * through the nested Builder, whose build call requires an id. The accessors turn the nullable
 * wrapper fields into plain values, and getAttendanceResult derives a three-way result from two
 * flags. equals, hashCode and toString each cover all seven fields, so two responses match only
 * when every field matches.
 */
package unnamed;

import com.google.gson.annotations.SerializedName;

import com.belrelor.android.app.attendance.secure.ui.AttendanceResult;

public class AttendanceResponse {
    @SerializedName("pk")
    private String attendanceId;
    @SerializedName("response")
    private String attendanceCode;
    /**
     * Wrapper type, so this is null when nothing sets it; getAttemptCount reports that case as 0.
     */
    @SerializedName("attempts")
    private Integer attemptCount;
    @SerializedName("correct")
    private Boolean attendanceCodeCorrect;
    /**
     * This and secureAttendanceReceived are primitives, so they read false whenever no value is
     * assigned.
     */
    @SerializedName("attended")
    private boolean attended;
    @SerializedName("secure_attendance_received")
    private boolean secureAttendanceReceived;
    @SerializedName("inPersonAttendance")
    private Boolean inPersonAttendance;

    /**
     * Leaves every field at its default, so the wrappers start null and the two primitive flags
     * start false.
     */
    public AttendanceResponse(){}

    /**
     * Only Builder.build calls this; the int count is boxed here, so a built instance never holds
     * a null count.
     */
    private AttendanceResponse(String attendanceId, String attendanceCode, int attemptCount, boolean attended, boolean attendanceCodeCorrect, boolean secureAttendanceReceived, Boolean inPersonAttendance) {
        this.attendanceId = attendanceId;
        this.attendanceCode = attendanceCode;
        this.attemptCount = attemptCount;
        this.attended = attended;
        this.attendanceCodeCorrect = attendanceCodeCorrect;
        this.secureAttendanceReceived = secureAttendanceReceived;
        this.inPersonAttendance = inPersonAttendance;
    }
    public int getAttemptCount() {
        return attemptCount == null ? 0 : attemptCount;
    }

    public String getAttendanceCode() {
        return attendanceCode;
    }

    /**
     * Example: secureAttendanceReceived false gives UNKNOWN whatever attended says; with it true,
     * attended true gives PRESENT and attended false gives ABSENT.
     */
    public AttendanceResult getAttendanceResult() {
        if (!secureAttendanceReceived) {
            return AttendanceResult.UNKNOWN;
        }
        return attended ? AttendanceResult.PRESENT : AttendanceResult.ABSENT;
    }

    public boolean isAttendanceCodeCorrect() {
        // A null flag counts as incorrect, so only an explicit true returns true.
        return attendanceCodeCorrect != null && attendanceCodeCorrect;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof AttendanceResponse)) {
            return false;
        }
        AttendanceResponse that = (AttendanceResponse) o;
        return ObjectHelper.equal(this.attendanceId, that.attendanceId)
                && ObjectHelper.equal(this.attendanceCode, that.attendanceCode)
                && ObjectHelper.equal(this.attemptCount, that.attemptCount)
                && ObjectHelper.equal(this.attended, that.attended)
                && ObjectHelper.equal(this.attendanceCodeCorrect, that.attendanceCodeCorrect)
                && ObjectHelper.equal(this.secureAttendanceReceived, that.secureAttendanceReceived)
                && ObjectHelper.equal(this.inPersonAttendance, that.inPersonAttendance);
    }

    @Override
    public int hashCode() {
        // Starts from 23 and folds in the fields in the same order that equals compares them.
        int hash = 23;
        hash = Hashes.combine(hash, attendanceId);
        hash = Hashes.combine(hash, attendanceCode);
        hash = Hashes.combine(hash, attemptCount);
        hash = Hashes.combine(hash, attended);
        hash = Hashes.combine(hash, attendanceCodeCorrect);
        hash = Hashes.combine(hash, secureAttendanceReceived);
        hash = Hashes.combine(hash, inPersonAttendance);
        return hash;
    }

    @Override
    public String toString() {
        return "AttendanceResponse{" +
                "attendanceId=" + attendanceId +
                ", attendanceCode=" + attendanceCode +
                ", attemptCount=" + attemptCount +
                ", isAttended=" + attended +
                ", isAttendanceCodeCorrect=" + attendanceCodeCorrect +
                ", isSecureAttendanceReceived=" + secureAttendanceReceived +
                ", isClassAttendedInPerson=" + inPersonAttendance +
                "}";
    }

    /**
     * There are setters only for the id, code and in-person flag, so every built instance has
     * count 0 and the three boolean flags false, which makes its getAttendanceResult return
     * UNKNOWN.
     */
    public static final class Builder {
        private String attendanceId;
        private String attendanceCode;
        private int attemptCount;
        private boolean attendanceCodeCorrect;
        private boolean attended;
        private boolean secureAttendanceReceived;
        private Boolean inPersonAttendance;

        public Builder setAttendanceCode(String attendanceCode) {
            this.attendanceCode = attendanceCode;
            return this;
        }

        public Builder setAttendanceId(String attendanceId) {
            this.attendanceId = attendanceId;
            return this;
        }

        public Builder setInPersonAttendance(Boolean inPersonAttendance) {
            this.inPersonAttendance = inPersonAttendance;
            return this;
        }

        public AttendanceResponse build() {
            // Rejects a missing id with IllegalArgumentException; the code and in-person flag may
            // still be null.
            if (attendanceId == null) throw new IllegalArgumentException("attendanceId cannot be null");
            return new AttendanceResponse(attendanceId, attendanceCode, attemptCount, attended, attendanceCodeCorrect, secureAttendanceReceived, inPersonAttendance);
        }
    }

}
