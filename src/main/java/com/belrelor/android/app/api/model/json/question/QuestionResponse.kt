package com.belrelor.android.app.api.model.json.question

import com.belrelor.android.app.learning_tools.models.LearningToolAnswer
import com.belrelor.android.app.questions.models.Answer
import com.belrelor.android.app.questions.models.Question

import unnamed.AnswerResponse
import unnamed.AnswerResponseMapper
import unnamed.AnswerResponseShim
import com.google.gson.annotations.SerializedName
import unnamed.QuestionFeedback

/**
 * This is a json-parseable representation of any type of question response.
 */
class QuestionResponse(
    /**
     * Response creation time as reported by the server
     */
    @SerializedName("created_at")
    val createdAt: String?,

    /**
     * Contents of the response. Depending on question type, this is either a list of strings,
     * a nested list of doubles, or a map of strings to strings.
     */
    @SerializedName("answer")
    var answer: Any,

    /**
     * Feedback object, if any
     */
    @SerializedName("feedback")
    var feedback: QuestionFeedback?,

    /**
     * one of the types specified in the [QuestionType] enum
     */
    @SerializedName("question_type")
    private val questionType: String,

    /**
     * Current spent attempts.
     */
    @SerializedName("attempts")
    val attempts: Int
) : AnswerResponseMapper {

    /**
     * Resolved on each call from the raw question_type string.
     */
    fun getQuestionType(): QuestionType = QuestionType.getQuestionType(questionType)

    /**
     * Unchecked cast: a non-list answer throws ClassCastException here, but element types are only
     * checked when an element is read.
     */
    val stringListAnswer: List<String>
        get() = answer as List<String>

    /**
     * Throws IndexOutOfBoundsException if the stored list is empty.
     */
    val wordQuestionAnswer: String
        // We take the first element because the answer is stored as a list of strings
        get() = stringListAnswer[0]

    /**
     * Uses toString, so a non-string answer yields its string form rather than failing.
     */
    val longQuestionAnswer: String
        get() = answer.toString()

    val learningToolQuestionAnswer: String
        get() = answer.toString()

    /**
     * Expects [x, y] pairs as produced by toClickOnTargetPayload; inner types are not checked by
     * the cast.
     */
    val clickOnTargetQuestionAnswer: List<List<Double>>
        get() = answer as List<List<Double>>

    /**
     * Fill-in-the-blanks answers map a blank ID (String) to the user-provided answer
     * (also a String).
     */
    val fillInTheBlankQuestionAnswer: Map<String, String>
        get() = answer as Map<String, String>

    /**
     * Convert this representation of the question response to an [AnswerResponse]
     */
    override fun <A : Answer> toAnswerResponse(question: Question<A, *, *, *>): AnswerResponse<A> =
        AnswerResponseShim().toAnswerResponse<A>(this, question)

    /**
     * Unlike toAnswerResponse, this conversion needs no question.
     */
    override fun toLearningToolAnswerResponse(): AnswerResponse<LearningToolAnswer> =
        AnswerResponseShim().convertLearningToolAnswer(this)
}
