/*
 * Notification-fetch event whose payload carries a notification level and id under "notif_level"
 * and "notif_id"; the two-argument constructor builds the payload directly.
 */
package com.belrelor.android.app.houdini.model.json;

import com.google.gson.annotations.SerializedName;

public class HoudiniNotificationFetchEvent extends HoudiniEvent {
    public HoudiniNotificationFetchEvent() {
        this.eventType = HoudiniEventType.NOTIFICATIONS_FETCH;
    }

    public Payload getPayload() {
        return payload;
    }

    @SerializedName("payload")
    private Payload payload;

    public class Payload {

        /**
         * The int arguments are boxed into Integer fields, so a payload built here never holds
         * null, while a deserialized one holds null for any absent key.
         */
        public Payload(int notificationLevel, int notificationId) {
            this.notificationLevel = notificationLevel;
            this.notificationID = notificationId;
        }

        public Integer getNotificationID() {
            return notificationID;
        }

        public Integer getNotificationLevel() {
            return notificationLevel;
        }

        @SerializedName("notif_level")
        private Integer notificationLevel;

        @SerializedName("notif_id")
        private Integer notificationID;
    }

    /**
     * Sets the event type as the no-argument constructor does, then attaches a new payload; the
     * event string stays null.
     */
    public HoudiniNotificationFetchEvent(int notificationLevel, int notificationId) {
        this.eventType = HoudiniEventType.NOTIFICATIONS_FETCH;
        this.payload = new Payload(notificationLevel, notificationId);
    }
}
