/*
 * Gson body carrying only a comment under "response_comment".
 */
package com.belrelor.android.app.api.model.json.body.notification

import com.google.gson.annotations.SerializedName

data class UpdateNpsBody(
    @SerializedName("response_comment")
    private val responseComment: String
)
