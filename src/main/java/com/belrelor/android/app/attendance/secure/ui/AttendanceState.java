/*
 * An immutable, parcelable snapshot of one attendance session: whether it is secure and needs
 * proximity, three identifiers, and the result with its reason. Instances come from Builder.build,
 * which rejects null identifiers, or from a Parcel through CREATOR. toBuilder copies every field
 * back into a Builder, so a changed copy can be built. equals and hashCode cover all seven fields.
 * Parcel writing and reading share one fixed field order.
 */
package com.belrelor.android.app.attendance.secure.ui;

import android.os.Parcel;
import android.os.Parcelable;

import unnamed.HashCodeHelper;

public class AttendanceState implements Parcelable {
    private final boolean isSecure;
    private final boolean isProximityRequired;
    private final String id;
    private final String courseId;
    private final String studentId;
    private final AttendanceResult attendanceStatus;
    private final AttendanceResultReason attendanceStatusExplanation;

    public AttendanceResult getAttendanceStatus() {
        return attendanceStatus;
    }

    public AttendanceResultReason getAttendanceStatusExplanation() {
        return attendanceStatusExplanation;
    }

    public String getCourseId() {
        return courseId;
    }

    public String getStudentId() {
        return studentId;
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    public boolean isSecure() {
        return isSecure;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof AttendanceState)) return false;

        AttendanceState that = (AttendanceState) o;

        if (isSecure != that.isSecure) return false;
        if (isProximityRequired != that.isProximityRequired) return false;
        // id, courseId and studentId are dereferenced directly; build guarantees they are
        // non-null.
        if (!id.equals(that.id)) return false;
        if (!courseId.equals(that.courseId)) return false;
        if (!studentId.equals(that.studentId)) return false;
        // Enum constants are singletons, so comparing references is enough.
        if (attendanceStatus != that.attendanceStatus) return false;
        return attendanceStatusExplanation == that.attendanceStatusExplanation;
    }

    public boolean isProximityRequired() {
        return isProximityRequired;
    }

    public String getId() {
        return id;
    }

    @Override
    public int hashCode() {
        // Starts from 23 and folds in the same seven fields that equals compares, in a fixed
        // order.
        int hash = 23;
        hash = HashCodeHelper.combineBoolean(hash, isSecure);
        hash = HashCodeHelper.combineBoolean(hash, isProximityRequired);
        hash = HashCodeHelper.combine(hash, id);
        hash = HashCodeHelper.combine(hash, courseId);
        hash = HashCodeHelper.combine(hash, studentId);
        hash = HashCodeHelper.combine(hash, attendanceStatus);
        hash = HashCodeHelper.combine(hash, attendanceStatusExplanation);

        return hash;
    }

    public Builder toBuilder() {
        // Copies every field, so toBuilder().build() gives a state equal to this one, and one
        // extra setter call changes just that field.
        return new Builder()
                .secure(isSecure)
                .proximityRequired(isProximityRequired)
                .id(id)
                .courseId(courseId)
                .studentId(studentId)
                .attendanceStatus(attendanceStatus)
                .attendanceStatusExplanation(attendanceStatusExplanation);
    }

    @Override
    public String toString() {
        return "AttendanceState{" +
                "isSecure=" + isSecure +
                ", isProximityRequired=" + isProximityRequired +
                ", id=" + id +
                ", courseId=" + courseId +
                ", studentId=" + studentId +
                ", attendanceStatus=" + attendanceStatus +
                ", attendanceStatusExplanation=" + attendanceStatusExplanation +
                '}';
    }

    /* Parcelable interface implementation */

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Booleans go out as the ints 1 or 0. This order must match the Parcel constructor
        // exactly, or values are read into the wrong fields.
        dest.writeInt(isSecure ? 1 : 0);
        dest.writeInt(isProximityRequired ? 1 : 0);
        dest.writeString(id);
        dest.writeString(courseId);
        dest.writeString(studentId);
        // The enums are written as Serializable objects and cast back to their types on read.
        dest.writeSerializable(attendanceStatus);
        dest.writeSerializable(attendanceStatusExplanation);
    }

    public static final Parcelable.Creator<AttendanceState> CREATOR = new Parcelable.Creator<AttendanceState>() {
        public AttendanceState createFromParcel(Parcel in) {
            return new AttendanceState(in);
        }

        public AttendanceState[] newArray(int size) {
            return new AttendanceState[size];
        }
    };

    protected AttendanceState(Parcel in) {
        // Any int other than 1 reads back as false.
        isSecure = in.readInt() == 1;
        isProximityRequired = in.readInt() == 1;
        // Reads in the same order writeToParcel wrote. Unlike build, this constructor checks no
        // field for null.
        id = in.readString();
        courseId = in.readString();
        studentId = in.readString();
        attendanceStatus = (AttendanceResult) in.readSerializable();
        attendanceStatusExplanation = (AttendanceResultReason) in.readSerializable();
    }

    /**
     * Only build calls this constructor, after its null checks.
     */
    private AttendanceState(boolean isSecure,
                            boolean proximityRequired,
                            String id,
                            String courseId,
                            String studentId,
                            AttendanceResult attendanceStatus,
                            AttendanceResultReason attendanceStatusExplanation) {
        this.isSecure = isSecure;
        this.isProximityRequired = proximityRequired;
        this.id = id;
        this.courseId = courseId;
        this.studentId = studentId;
        this.attendanceStatus = attendanceStatus;
        this.attendanceStatusExplanation = attendanceStatusExplanation;
    }

    /** getAttendanceStatus under the name the attendance screen reads it by. */
    public AttendanceResult getResult() {
        return attendanceStatus;
    }

    /** getAttendanceStatusExplanation under the name the attendance screen reads it by. */
    public AttendanceResultReason getResultReason() {
        return attendanceStatusExplanation;
    }

    public static final class Builder {
        private boolean secure;
        private boolean proximityRequired;
        private String id;
        private String courseId;
        private String studentId;
        /**
         * An unset status reads UNKNOWN and an unset reason NONE; secure and proximityRequired
         * default to false.
         */
        private AttendanceResult attendanceStatus = AttendanceResult.UNKNOWN;
        private AttendanceResultReason attendanceStatusExplanation = AttendanceResultReason.NONE;

        public AttendanceState build() {
            // The checks run in this order, so if both id and courseId are missing only the id
            // error is thrown.
            if (id == null) {
                throw new IllegalArgumentException("id may not be null");
            } else if (courseId == null) {
                throw new IllegalArgumentException("courseId may not be null");
            } else if (studentId == null) {
                throw new IllegalArgumentException("studentId may not be null");
            }
            return new AttendanceState(secure, proximityRequired, id, courseId, studentId, attendanceStatus, attendanceStatusExplanation);
        }

        /**
         * The value is stored as given, null included; build checks neither the status nor the
         * reason.
         */
        public Builder attendanceStatus(AttendanceResult status) {
            this.attendanceStatus = status;
            return this;
        }

        public Builder attendanceStatusExplanation(AttendanceResultReason explanation) {
            this.attendanceStatusExplanation = explanation;
            return this;
        }

        /** attendanceStatus under the name SecureAttendancePresenter sets it by. */
        public Builder setAttendanceStatus(AttendanceResult status) {
            return attendanceStatus(status);
        }

        /** attendanceStatus under the name SecureAttendanceHandler sets it by. */
        public Builder setResult(AttendanceResult status) {
            return attendanceStatus(status);
        }

        /** attendanceStatusExplanation under the name SecureAttendanceHandler sets it by. */
        public Builder setReason(AttendanceResultReason explanation) {
            return attendanceStatusExplanation(explanation);
        }

        /** attendanceStatusExplanation under the name SecureAttendancePresenter sets it by. */
        public Builder setAttendanceResultReason(AttendanceResultReason explanation) {
            return attendanceStatusExplanation(explanation);
        }

        public Builder courseId(String courseId) {
            this.courseId = courseId;
            return this;
        }

        public Builder id(String id) {
            this.id = id;
            return this;
        }

        public Builder secure(boolean isSecure) {
            this.secure = isSecure;
            return this;
        }

        public Builder proximityRequired(boolean isRequired) {
            this.proximityRequired = isRequired;
            return this;
        }

        public Builder studentId(String studentId) {
            this.studentId = studentId;
            return this;
        }
    }
}
