/*
 * Event for a deleted discussion response; its payload holds only the discussion id, the response
 * id and a uri, with no response object.
 */
package com.belrelor.android.app.houdini.model.json;

import com.google.gson.annotations.SerializedName;

public class HoudiniDiscussionResponseDeleted extends HoudiniEvent {
    public HoudiniDiscussionResponseDeleted() {
        this.eventType = HoudiniEventType.DISCUSSION_RESPONSE_DELETED;
    }

    public EventPayload getPayload() {
        return payload;
    }

    public void setPayload(EventPayload payload) {
        this.payload = payload;
    }

    @SerializedName("payload")
    protected EventPayload payload;

    /**
     * All three fields are reference types, so any key absent from the JSON leaves null rather
     * than zero.
     */
    public class EventPayload {
        @SerializedName("discussion")
        public Integer discussion;

        @SerializedName("response")
        public Integer response;

        @SerializedName("uri")
        public String uri;

        public Integer getDiscussion() { return discussion; }

        public Integer getResponse() { return response; }

        public String getUri() { return uri; }

        public void setDiscussion(Integer discussion) {
            this.discussion = discussion;
        }

        public void setResponse(Integer response) {
            this.response = response;
        }

        public void setUri(String uri) {
            this.uri = uri;
        }
    }
}
