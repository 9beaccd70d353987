package com.belrelor.android.app.api.model.json.question

import com.google.gson.annotations.SerializedName

/**
 * Structure for passing answers to and from the server.
 */
data class AnswerPayload(
    @SerializedName("answer")
    val answer: Any,

    @SerializedName("secure_timestamp")
    val secureAnswerToken: String?
) {
    /**
     * Leaves secureAnswerToken null, so "secure_timestamp" carries no token.
     */
    @Deprecated("")
    constructor(answer: Any) : this(answer, null)
}
