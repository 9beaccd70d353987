/*
 * Attendance update event whose payload gives an attendance id and an attended flag from the
 * "attendance_id" and "attended" keys.
 */
package com.belrelor.android.app.houdini.model.json;

import com.google.gson.annotations.SerializedName;

public class HoudiniGeneralLocationUpdate extends HoudiniEvent {
    /**
     * Package-private, so code outside this package cannot create one directly.
     */
    HoudiniGeneralLocationUpdate() {
        this.eventType = HoudiniEventType.GENERAL_LOCATION_UPDATE;
    }

    public EventPayload getPayload() {
        return payload;
    }

    @SerializedName("payload")
    protected EventPayload payload;

    public class EventPayload {
        public String getAttendanceId() {
            return attendanceId;
        }

        /**
         * Boxed, so it is null rather than false when "attended" is absent.
         */
        public Boolean getAttended() {
            return attended;
        }

        @SerializedName("attendance_id")
        private String attendanceId;

        @SerializedName("attended")
        private Boolean attended;
    }
}
