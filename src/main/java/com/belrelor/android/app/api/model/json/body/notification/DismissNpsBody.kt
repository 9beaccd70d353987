/*
 * Gson body carrying a notification ID string and a responded flag, keyed "notificationid" and
 * "responded".
 */
package com.belrelor.android.app.api.model.json.body.notification

import com.google.gson.annotations.SerializedName

data class DismissNpsBody(
    @SerializedName("notificationid")
    private val notificationId: String,

    @SerializedName("responded")
    private val responded: Boolean
)
