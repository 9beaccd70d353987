package com.belrelor.android.app.api.model.json;

import unnamed.EG2;

// Tells us the name of our queue.
public class HoudiniQueueInfo {
    @EG2("queue")
    private String queueId;

    /**
     * Stays null unless the parsed JSON supplied a "queue" value.
     */
    public String getQueueId() {
        return queueId;
    }
}
