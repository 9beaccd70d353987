package com.belrelor.android.app.repository.content.model

import com.belrelor.android.app.questions.models.Question

// The question mappers in the call form the page's block mapper uses: the item details first.

internal fun toQuestion(
    item: QuestionItemDetails,
    id: String,
    containerId: String?,
    pageId: String?,
    existingQuestion: Question<*, *, *, *>?,
) = item.toQuestion(id, containerId, pageId, existingQuestion)

internal fun toLongAnswerQuestion(
    item: ExternalServiceItemDetails.LongAnswerItemDetails,
    id: String,
    containerId: String?,
    pageId: String?,
    existingQuestion: Question<*, *, *, *>?,
) = item.createLongQuestion(id, containerId, pageId, existingQuestion)

/** Whether the item's options are shuffled, under the name the mapper reads (the profile's team flag). */
internal val QuestionItemDetails.Profile.isRandomized: Boolean? get() = isTeamItem

/** Whether students see the correct answer, under the name the mapper reads. */
internal val QuestionItemDetails.Profile.isShownToStudents: Boolean? get() = showCorrectAnswer
