package com.belrelor.android.app.gradebook.models

import unnamed.GradebookItem
import unnamed.ItemWeight
import unnamed.PaginatedResponse

/**
 * The loaded pages of one gradebook list (open grades, closed grades, or the items of one page or
 * test), with the details, manual-entry weights and feedback of their items, keyed by item id.
 */
class StudentGradebookPartition(
    val page: PaginatedResponse,
    val items: Map<String, GradebookItem>,
    val itemWeights: Map<String, ItemWeight>,
    val feedback: Map<String, GradebookFeedback>,
    val feedbackAll: Map<String, GradebookFeedback>,
)
