package com.belrelor.android.app.api.model.json;

import com.google.gson.annotations.SerializedName;

// Tells us the name of our queue.
public class HoudiniQueueInfo {
    @SerializedName("queue")
    private String queueId;

    /**
     * Stays null unless the parsed JSON supplied a "queue" value.
     */
    public String getQueueId() {
        return queueId;
    }
}
