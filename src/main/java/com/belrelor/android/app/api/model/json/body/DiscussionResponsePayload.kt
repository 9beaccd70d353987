/*
 * Gson-serialized body pairing optional text ("data") with an optional string under "canvas_data";
 * either may be null.
 */
package com.belrelor.android.app.api.model.json.body

import com.google.gson.annotations.SerializedName

data class DiscussionResponsePayload(
    @SerializedName("data")
    private val data: String?,

    @SerializedName("canvas_data")
    private val base64EncodedImage: String?
)
