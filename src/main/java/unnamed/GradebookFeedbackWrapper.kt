/*
 * Holds one page of gradebook feedback, keyed by string, with paging links.
 */
package unnamed

import com.belrelor.android.app.gradebook.models.GradebookFeedback

data class GradebookFeedbackWrapper(
    val count: Int,
    val next: String?,
    val previous: String?,
    val feedbackMap: Map<String, GradebookFeedback>,
)
