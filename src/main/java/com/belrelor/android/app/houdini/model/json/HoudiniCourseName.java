/*
 * Course-name event whose payload is a plain string read from the "payload" JSON key rather than a
 * nested object.
 */
package com.belrelor.android.app.houdini.model.json;

import com.google.gson.annotations.SerializedName;

public class HoudiniCourseName extends HoudiniEvent {
    public HoudiniCourseName() {
        this.eventType = HoudiniEventType.COURSE_NAME;
    }

    public String getPayload() {
        return payload;
    }

    public void setPayload(String payload) {
        this.payload = payload;
    }

    @SerializedName("payload")
    protected String payload;
}
