/*
 * Event for a response added to a discussion: the payload carries the discussion id, the response
 * id and the DiscussionResponse object, and getDiscussionResponseV2 converts that object into a
 * DiscussionResponseV2 with parsed timestamps.
 */
package com.belrelor.android.app.houdini.model.json;

import com.belrelor.android.app.discussions.models.DiscussionResponse;
import com.belrelor.android.app.discussions_v2.models.DiscussionResponseV2;

import java.time.ZoneId;
import java.time.ZonedDateTime;

import unnamed.IsoDateParser;
import com.google.gson.annotations.SerializedName;

public class HoudiniDiscussionResponseAdded extends HoudiniEvent {
    public HoudiniDiscussionResponseAdded() {
        this.eventType = HoudiniEventType.DISCUSSION_RESPONSE_ADDED;
    }

    public EventPayload getPayload() {
        return payload;
    }

    public void setPayload(EventPayload payload) {
        this.payload = payload;
    }

    @SerializedName("payload")
    protected EventPayload payload;

    public class EventPayload {
        @SerializedName("discussion")
        public Integer discussionId;

        /**
         * Read from the "object" key; it must be non-null before getDiscussionResponseV2 is
         * called, since that method reads it without a check.
         */
        @SerializedName("object")
        public DiscussionResponse discussionResponse;

        @SerializedName("response")
        public Integer responseId;

        public Integer getDiscussionId() { return discussionId; }

        public DiscussionResponse getDiscussionResponse() { return discussionResponse; }

        /**
         * Copies the id, owner, role, owner name, response text, key string and the comment, flag,
         * response and upvote counts straight across; only the two date strings are transformed.
         */
        public DiscussionResponseV2 getDiscussionResponseV2() {
          String createdAtString = discussionResponse.getCreatedAt();
            String lastModifiedString = discussionResponse.getLastModified();
            IsoDateParser.Parser dateParser = IsoDateParser.PARSER;
            // Both timestamps are read in the device's default zone, so the same string can give
            // differently zoned results on devices set to different zones.
            ZonedDateTime created = dateParser.parse(createdAtString, ZoneId.systemDefault());
            ZonedDateTime lastModified = dateParser.parse(lastModifiedString, ZoneId.systemDefault());
            // Both dates must parse, so a valid created time paired with an unparseable
            // lastModified still makes the method return null rather than a partial object.
            if (created != null && lastModified != null) {
                return new DiscussionResponseV2(discussionResponse.getId(),
                        discussionResponse.getOwner(),
                        discussionResponse.getRole(),
                        discussionResponse.getOwnerFullName(),
                        created,
                        lastModified,
                        discussionResponse.getResponse(),
                        discussionResponse.getKeyString(),
                        discussionResponse.getCommentCount(),
                        discussionResponse.getFlagCount(),
                        discussionResponse.getNumResponses(),
                        discussionResponse.getUpvoteCount());
            } else {
                return null;
            }
        }

        public Integer getResponseId() { return responseId; }

        public void setDiscussionId(Integer discussionId) {
            this.discussionId = discussionId;
        }

        public void setDiscussionResponse(DiscussionResponse discussionResponse) {
            this.discussionResponse = discussionResponse;
        }

        public void setResponseId(Integer responseId) {
            this.responseId = responseId;
        }
    }
}
