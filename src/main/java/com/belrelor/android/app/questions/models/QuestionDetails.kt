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
    val questionImage: QuestionImage? get() = image
    val parentItemId: String? get() = containerId

    /** The question's own module item (its module_item_id), whose status the answer presenter follows. */
    val moduleItemId: String? get() = id

    /** The question's text (a fill-in-the-blanks question's text with its blanks), under the name its answer section reads. */
    val text: String get() = body

    /** Feedback is shown as soon as an answer is graded in learning mode. */
    val isImmediateFeedbackEnabled: Boolean get() = isInLearningMode

    /** Under the answer presenter's names: the learning-mode flag, and the team (group answer) flag. */
    fun hasBeenAttempted(): Boolean = isInLearningMode
    fun isRetryPermitted(): Boolean = isTeamQuestion
}
