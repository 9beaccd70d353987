package com.belrelor.android.app.api.model.json.body

import com.google.gson.annotations.SerializedName as JsonField

/**
 * The comment text is sent under the "data" key, not "comment".
 */
data class CreateDiscussionCommentPayloadV2(
    @JsonField("data")
    val comment: String,
    @JsonField("user_id")
    val userId: String,
    @JsonField("response_content_item_id")
    val responseId: String
)
