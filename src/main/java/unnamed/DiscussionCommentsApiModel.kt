/*
 * Paged comment response with count, next and previous strings, and raw results; comments starts
 * null.
 */
package unnamed

data class DiscussionCommentsApiModel(
    var count: Int,
    var next: String?,
    var previous: String?,
    var results: List<Any>
) {
    var comments: List<DiscussionResponseComment>? = null
}
