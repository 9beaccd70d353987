package com.belrelor.android.app.api.model.json.question

import com.google.gson.annotations.SerializedName as JsonField

/**
 * Structure for passing answers to and from the server.
 */
data class AnswerPayload(
    @JsonField("answer")
    val answer: Any,

    @JsonField("secure_timestamp")
    val secureAnswerToken: String?
) {
    /**
     * Leaves secureAnswerToken null, so "secure_timestamp" carries no token.
     */
    @Deprecated("")
    constructor(answer: Any) : this(answer, null)
}
