/*
 * A Gson request body for secure attendance that carries either a geolocation or a list of seen
 * student ids, each with a status for that check. Every constructor and both status setters leave
 * at most one of geolocation_status and proximity_status set, because each one clears the other
 * check's status. The factory methods rely on this to report a single check as UNSUPPORTED.
 */
package com.belrelor.android.app.attendance.models;

import java.util.List;

import unnamed.Geolocation;
import com.google.gson.annotations.SerializedName;

public class SecureAttendanceRequestPayload {

    /**
     * Gson writes these values as their constant names, for example "DENIED".
     */
    public enum ServiceStatus {
        SUPPORTED, DENIED, UNSUPPORTED
    }

    public static SecureAttendanceRequestPayload createWithProximityUnsupported() {
        SecureAttendanceRequestPayload payload = new SecureAttendanceRequestPayload();
        payload.setProximityStatus(ServiceStatus.UNSUPPORTED);
        return payload;
    }

    public static SecureAttendanceRequestPayload createWithGeolocationUnsupported() {
        SecureAttendanceRequestPayload payload = new SecureAttendanceRequestPayload();
        payload.setGeolocationStatus(ServiceStatus.UNSUPPORTED);
        return payload;
    }

    @SerializedName("geolocation")
    private Geolocation geolocation;

    @SerializedName("students_seen")
    private List<Integer> studentsSeen;

    @SerializedName("geolocation_status")
    private ServiceStatus geolocationStatus;

    @SerializedName("proximity_status")
    private ServiceStatus proximityStatus;

    public SecureAttendanceRequestPayload() {
    }

    public SecureAttendanceRequestPayload(Geolocation geolocation) {
        this.geolocation = geolocation;
        this.geolocationStatus = ServiceStatus.SUPPORTED;
        this.studentsSeen = null;
        this.proximityStatus = null;
    }

    public List<Integer> getStudentsSeen() {
        return studentsSeen;
    }

    /**
     * Clearing proximityStatus here keeps the payload from reporting both checks at once.
     */
    public void setGeolocationStatus(ServiceStatus status) {
        this.geolocationStatus = status;
        this.proximityStatus = null;
    }

    public void setProximityStatus(ServiceStatus status) {
        this.proximityStatus = status;
        this.geolocationStatus = null;
    }

    /**
     * Proximity mode keeps the given list reference as it is and clears both geolocation fields.
     */
    public SecureAttendanceRequestPayload(List<Integer> studentsSeen) {
        this.studentsSeen = studentsSeen;
        this.proximityStatus = ServiceStatus.SUPPORTED;
        this.geolocation = null;
        this.geolocationStatus = null;
    }
}
