/*
 * Event for a comment added to a discussion response: the payload holds the comment id, the
 * response id and the comment object, and getDiscussionCommentV2 turns that object into a
 * DiscussionResponseComment with a parsed creation time.
 */
package com.belrelor.android.app.houdini.model.json;

import com.belrelor.android.app.discussions.models.DiscussionComment;

import java.time.ZoneId;
import java.time.ZonedDateTime;

import unnamed.DiscussionResponseComment;
import unnamed.IsoDateParser;
import com.google.gson.annotations.SerializedName;

public class HoudiniDiscussionCommentAdded extends HoudiniEvent {
    public HoudiniDiscussionCommentAdded() {
        this.eventType = HoudiniEventType.DISCUSSION_COMMENT_ADDED;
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
        @SerializedName("comment")
        public Integer commentId;

        /**
         * The comment object arrives under the "object" key, and getDiscussionCommentV2 needs it
         * to be non-null because it reads it without a check.
         */
        @SerializedName("object")
        public DiscussionComment discussionComment;

        @SerializedName("response")
        public Integer responseId;

        public Integer getCommentId() { return commentId; }

        public DiscussionComment getDiscussionComment() { return discussionComment; }

        /**
         * Parses createdAt with IsoDateParser in the device's default zone and passes the objectId
         * on as a string. When parsing yields null, the whole conversion returns null rather than
         * a comment without a date.
         */
        public DiscussionResponseComment getDiscussionCommentV2() {
            ZonedDateTime createdDate = IsoDateParser.PARSER.parse(
                    discussionComment.getCreatedAt(),
                    ZoneId.systemDefault());
            if (createdDate != null) {
                return new DiscussionResponseComment(discussionComment.getId(),
                        discussionComment.getObjectId().toString(),
                        discussionComment.getAuthor(),
                        discussionComment.getAuthorFullName(),
                        discussionComment.getBody(),
                        createdDate);
            } else {
                return null;
            }
        }

        public Integer getResponseId() { return responseId; }

        public void setCommentId(Integer commentId) {
            this.commentId = commentId;
        }

        public void setDiscussionComment(DiscussionComment discussionComment) {
            this.discussionComment = discussionComment;
        }

        public void setResponseId(Integer responseId) {
            this.responseId = responseId;
        }
    }
}
