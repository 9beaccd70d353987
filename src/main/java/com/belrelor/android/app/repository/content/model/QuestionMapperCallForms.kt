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
