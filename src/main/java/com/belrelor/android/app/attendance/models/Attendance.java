/*
 * Holds one attendance item's id, title, attempt limit, secure flag and optional professor
 * details, and can be passed between Android components as a Parcelable. Identity rests on id
 * alone: equals compares ids and hashCode hashes only id. Two instances with the same id but
 * different titles therefore count as equal. Parceling in both directions is handed to ParcelUtils
 * together with this class, which keeps writeToParcel and the Parcel constructor paired.
 */
package com.belrelor.android.app.attendance.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.belrelor.android.app.module_items.models.ModuleItemType;

import unnamed.HashUtils;
import unnamed.ParcelUtils;
import unnamed.Reportable;

public class Attendance implements Parcelable, Reportable {
    private String id;
    private String title;
    private int attemptLimit;
    private boolean secure;
    private AttendanceProfessorDetails professorDetails;

    public Attendance(String id, String title, int attemptLimit, boolean isSecure, AttendanceProfessorDetails professorDetails, int submittedAttendances) {
        this.id = id;
        this.title = title;
        this.attemptLimit = attemptLimit;
        this.secure = isSecure;
        this.professorDetails = professorDetails;
    }

    public int getAttemptLimit() {
        return attemptLimit;
    }

    public boolean isSecure() {
        return secure;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public boolean equals(Object obj) {
        if(this == obj)
            return true;
        if(!(obj instanceof Attendance))
            return false;

        Attendance that = (Attendance)obj;
        // Requires a non-null id on this instance. AttendanceDeserializer rejects JSON without
        // one.
        return this.id.equals(that.id);
    }

    @Override
    public String getReportableId() {
        return id;
    }

    @Override
    public ModuleItemType getReportableModuleItemType() {
        // Every instance reports the same module item type, whatever its fields hold.
        return ModuleItemType.ATTENDANCE;
    }

    @Override
    public int hashCode() {
         // Hashes only id, with 23 as the seed, so it stays consistent with equals.
         return HashUtils.hash(23, id);
    }

    @Override
    public String toString() {
        return "Attendance{" +
                "id=" + id +
                ", title=" + title +
                ", attemptLimit=" + attemptLimit +
                ", isSecure=" + secure +
                ", professorDetails=" + professorDetails +
                '}';
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        ParcelUtils.writeToParcel(dest, Attendance.class, this);
    }

    public Attendance(Parcel parcel) {
        ParcelUtils.readFromParcel(parcel, Attendance.class, this);
    }

    /**
     * Android looks up this static field to recreate instances. It routes each read to the Parcel
     * constructor, which fills the fields through ParcelUtils.
     */
    public static final Creator<Attendance> CREATOR = new Creator<Attendance>() {
        public Attendance createFromParcel(Parcel in) {
            return new Attendance(in);
        }

        public Attendance[] newArray(int size) {
            return new Attendance[size];
        }
    };
}
