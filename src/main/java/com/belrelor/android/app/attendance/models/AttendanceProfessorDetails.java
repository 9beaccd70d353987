/*
 * Pairs an attendance code with an SMS phone number and makes the pair Parcelable, so it can
 * travel inside an Attendance. Parceling is delegated to ParcelUtils with this class in both
 * directions, so writeToParcel and the Parcel constructor stay in step whatever fields are added.
 */
package com.belrelor.android.app.attendance.models;

import android.os.Parcel;
import android.os.Parcelable;

import unnamed.ParcelUtils;

public class AttendanceProfessorDetails implements Parcelable {
    private String code;
    private String phoneNumber;

    /**
     * AttendanceDeserializer calls this only when both values are non-null.
     */
    public AttendanceProfessorDetails(String code, String phoneNumber) {
        this.code = code;
        this.phoneNumber = phoneNumber;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public String toString() {
        return "AttendanceProfessorDetails{" +
                "code=" + code +
                "phoneNumber=" + phoneNumber +
                "}";
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        ParcelUtils.writeToParcel(dest, AttendanceProfessorDetails.class, this);
    }

    public AttendanceProfessorDetails(Parcel parcel) {
        ParcelUtils.readFromParcel(parcel, AttendanceProfessorDetails.class, this);
    }

    /**
     * Android uses this to rebuild instances from a Parcel, through the Parcel constructor above.
     */
    public static final Creator<AttendanceProfessorDetails> CREATOR = new Creator<AttendanceProfessorDetails>() {
        public AttendanceProfessorDetails createFromParcel(Parcel in) {
            return new AttendanceProfessorDetails(in);
        }

        public AttendanceProfessorDetails[] newArray(int size) {
            return new AttendanceProfessorDetails[size];
        }
    };
}
