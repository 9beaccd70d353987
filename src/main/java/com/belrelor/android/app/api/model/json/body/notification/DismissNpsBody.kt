package com.belrelor.android.app.api.model.json.body.notification

import unnamed.JsonField

/**
 * The key is "notificationid" with no separator, unlike the snake_case keys.
 */
data class DismissNpsBody(
    @JsonField("notificationid")
    private val notificationId: String,

    @JsonField("responded")
    private val responded: Boolean
)
