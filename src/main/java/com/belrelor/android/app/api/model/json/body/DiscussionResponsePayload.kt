package com.belrelor.android.app.api.model.json.body

import com.google.gson.annotations.SerializedName as JsonField

/**
 * Both fields are nullable, so a response may carry text, image, both or neither.
 */
data class DiscussionResponsePayload(
    @JsonField("data")
    private val data: String?,

    @JsonField("canvas_data")
    private val base64EncodedImage: String?
)
