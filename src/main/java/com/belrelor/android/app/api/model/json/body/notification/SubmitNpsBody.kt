/*
 * Gson body with an integer notification ID and response value, a responded flag and a comment;
 * here the ID serializes as a JSON number.
 */
package com.belrelor.android.app.api.model.json.body.notification

import com.google.gson.annotations.SerializedName

data class SubmitNpsBody(
    @SerializedName("notificationid")
    private val notificationId: Int,

    @SerializedName("response_int")
    private val responseInt: Int,

    @SerializedName("responded")
    private val responded: Boolean,

    @SerializedName("response_comment")
    private val responseComment: String
)
