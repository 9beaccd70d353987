package com.belrelor.android.app.questions.models

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class QuestionDetails @JvmOverloads constructor(
    val id: String,
    val title: String,
    val body: String,
    val containerId: String? = null,
    val image: QuestionImage? = null,
    val retrievalTime: QuestionRetrievalTime? = null,
    val isTeamQuestion: Boolean = false,
    val isInLearningMode: Boolean = false,
    val isAllowedShowCorrectAnswer: Boolean = false,
    val longTextDescription: String? = null,
    val pageId: String? = null
) : Parcelable {
    /** The item that contains this question (its page or question set), under the names callers read. */
    val parentId: String? get() = containerId
    val parentItemId: String? get() = containerId

    /** The form the content mappers build it in: the question's HTML, its image and its shuffle flag. */
    constructor(
        id: String,
        title: String,
        question: String,
        containerId: String?,
        questionImage: QuestionImage? = null,
        isRandomized: Boolean,
        isInLearningMode: Boolean,
        isAllowedShowCorrectAnswer: Boolean,
        longTextDescription: String? = null,
        pageId: String?,
    ) : this(id, title, question, containerId, questionImage, null, isRandomized, isInLearningMode, isAllowedShowCorrectAnswer, longTextDescription, pageId)
}
