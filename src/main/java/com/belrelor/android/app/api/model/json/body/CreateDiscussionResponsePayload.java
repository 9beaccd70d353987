/*
 * Request body for answering a discussion. It holds the answer text, the discussion's resource
 * path and an image already encoded as base64, sent under canvas_data.
 */
package com.belrelor.android.app.api.model.json.body;

import com.google.gson.annotations.SerializedName;

public class CreateDiscussionResponsePayload {
    @SerializedName("discussion")
    private final String discussionResourceUri;

    @SerializedName("response")
    private final String response;

    @SerializedName("canvas_data")
    private final String base64EncodedImage;

    public CreateDiscussionResponsePayload(String response,
                                           String discussionId,
                                           String base64EncodedImage) {
        this.response = response;
        // Discussion id 5 gives /api/v1/discussion/5/.
        this.discussionResourceUri = "/api/v1/discussion/" + discussionId + "/";
        this.base64EncodedImage = base64EncodedImage;
    }
}
