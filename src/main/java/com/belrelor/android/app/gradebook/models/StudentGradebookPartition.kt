package com.belrelor.android.app.gradebook.models

import unnamed.GradebookItem
import unnamed.ItemWeight
import unnamed.PaginatedResponse

/**
 * The loaded pages of one gradebook list (open grades, closed grades, or the items of one page or
 * test), with the details, manual-entry weights and feedback of their items, keyed by item id:
 * [feedback] is the instructor's feedback to the student, [feedbackAll] the feedback to the class.
 */
class StudentGradebookPartition(
    val page: PaginatedResponse,
    val items: Map<String, GradebookItem>,
    val itemWeights: Map<String, ItemWeight>,
    val feedback: Map<String, GradebookFeedback>,
    val feedbackAll: Map<String, GradebookFeedback>,
) {
    val response: PaginatedResponse get() = page
    val gradebookItems: Map<String, GradebookItem> get() = items
    val weights: Map<String, ItemWeight> get() = itemWeights
    val instructorFeedback: Map<String, GradebookFeedback> get() = feedbackAll

    /** A partition stands once its first page has loaded. */
    fun isLoaded(): Boolean = true
}

typealias ManualEntryItem = ItemWeight
typealias ModuleItemDetails = GradebookItem
