package com.belrelor.android.app.api.model.json.body;

import unnamed.EG2;

public class CreateDiscussionCommentPayload {
    @EG2("response")
    private String responseUri;

    @EG2("body")
    private String comment;

    /**
     * Starts false, and no constructor changes it.
     */
    @EG2("sms_comment")
    private Boolean smsComment = false;

    public CreateDiscussionCommentPayload(String comment, String responseID) {
        this.comment = comment;
        // The id becomes a v1 path, so "7" gives "/api/v1/response/7/".
        this.responseUri = "/api/v1/response/" + responseID + "/";
    }
}
