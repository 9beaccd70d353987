package unnamed

import okhttp3.HttpUrl

/**
 * What the learning-tool screen reads about a tool: its id, the page to load, its subtype and
 * whether it takes submissions and shows feedback before review.
 */
interface LearningToolInfo {
    val id: String
    val url: HttpUrl
    val subtype: String?
    val isSubmittable: Boolean
    val isFeedbackAvailable: Boolean
}
