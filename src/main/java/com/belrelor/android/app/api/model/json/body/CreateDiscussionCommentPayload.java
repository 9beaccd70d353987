/*
 * Request body for posting a comment on a discussion response.
 */
package com.belrelor.android.app.api.model.json.body;

import com.google.gson.annotations.SerializedName;

public class CreateDiscussionCommentPayload {
    @SerializedName("response")
    private String responseUri;

    @SerializedName("body")
    private String comment;

    @SerializedName("sms_comment")
    private Boolean smsComment = false;

    public CreateDiscussionCommentPayload(String comment, String responseID) {
        this.comment = comment;
        // Response id 7 gives /api/v1/response/7/; smsComment keeps its initial false.
        this.responseUri = "/api/v1/response/" + responseID + "/";
    }
}
