/*
 * Event reporting a team's answer to an item, with the answer, its creation time and the item id
 * under "payload".
 */
package com.belrelor.android.app.houdini.model.json;

import com.google.gson.annotations.SerializedName;

/**
 * Houdini team answer update event
 */
public class HoudiniTeamAnswerUpdate extends HoudiniEvent {

    @SerializedName("payload")
    TeamAnswerUpdatePayload payload;

    public HoudiniTeamAnswerUpdate() {
        super();
        eventType = HoudiniEventType.TEAM_ANSWER_UPDATE;
    }

    public TeamAnswerUpdatePayload getPayload() {
        return payload;
    }

    public class TeamAnswerUpdatePayload {

        /**
         * Typed as Object, so Gson builds the natural form of whatever the JSON holds: maps,
         * lists, strings, booleans or doubles.
         */
        @SerializedName("answer")
        private Object answer;

        /**
         * Kept as the raw string; nothing here parses it into a time.
         */
        @SerializedName("created_at")
        private String createdAt;

        @SerializedName("item_id")
        private String itemId;

        public Object getAnswer() {
            return answer;
        }

        public String getCreatedAt() {
            return createdAt;
        }

        public String getItemId() {
            return itemId;
        }
    }

}
