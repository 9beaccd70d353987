package com.belrelor.android.app.api.model.json.body.notification

import com.google.gson.annotations.SerializedName as JsonField

/**
 * The key is "notificationid" with no separator, unlike the snake_case keys.
 */
data class DismissNpsBody(
    @JsonField("notificationid")
    private val notificationId: String,

    @JsonField("responded")
    private val responded: Boolean
)
