/*
 * Event carrying the presentation id from a presentation order update; Gson fills payload from the
 * "payload" key.
 */
package com.belrelor.android.app.houdini.model.json;

import com.google.gson.annotations.SerializedName;

public class HoudiniPresentationOrderUpdate extends HoudiniEvent {

    @SerializedName("payload")
    private OrderUpdatePayload payload;

    public HoudiniPresentationOrderUpdate() {
        super();
        eventType = HoudiniEventType.PRESENTATION_ORDER_UPDATE;
    }

    /**
     * Returns null when the JSON had no payload key, since Gson then leaves the field unset.
     */
    public OrderUpdatePayload getPayload() {
        return payload;
    }

    public class OrderUpdatePayload {

        @SerializedName("presentation_id")
        private String presentationId;

        public String getPresentationId() {
            return presentationId;
        }

    }

}
