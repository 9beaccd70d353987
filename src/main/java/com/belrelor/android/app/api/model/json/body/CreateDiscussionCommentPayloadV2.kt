/*
 * Gson-serialized body holding comment text under "data", plus user ID and response content item
 * ID.
 */
package com.belrelor.android.app.api.model.json.body

import com.google.gson.annotations.SerializedName

data class CreateDiscussionCommentPayloadV2(
    @SerializedName("data")
    val comment: String,
    @SerializedName("user_id")
    val userId: String,
    @SerializedName("response_content_item_id")
    val responseId: String
)
