package com.belrelor.android.app.api.model.json.body.notification

import com.google.gson.annotations.SerializedName as JsonField

/**
 * Here notificationId is an Int, while DismissNpsBody sends it as a String.
 */
data class SubmitNpsBody(
    @JsonField("notificationid")
    private val notificationId: Int,

    @JsonField("response_int")
    private val responseInt: Int,

    @JsonField("responded")
    private val responded: Boolean,

    @JsonField("response_comment")
    private val responseComment: String
)
