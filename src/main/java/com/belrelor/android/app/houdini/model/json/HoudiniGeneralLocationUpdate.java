package com.belrelor.android.app.houdini.model.json;

import unnamed.JsonField;

public class HoudiniGeneralLocationUpdate extends HoudiniEvent {
    /**
     * Package-private constructor, so only this package can create it directly.
     */
    HoudiniGeneralLocationUpdate() {
        this.eventType = HoudiniEventType.GENERAL_LOCATION_UPDATE;
    }

    public EventPayload getPayload() {
        return payload;
    }

    @JsonField("payload")
    protected EventPayload payload;

    public class EventPayload {
        public String getAttendanceId() {
            return attendanceId;
        }

        /**
         * Boxed, so it can be null as well as true or false.
         */
        public Boolean getAttended() {
            return attended;
        }

        @JsonField("attendance_id")
        private String attendanceId;

        @JsonField("attended")
        private Boolean attended;
    }
}
