/*
 * Immutable request to show a thread; courseId and jat are optional.
 */
package unnamed

data class ShowThreadRequest(
    val url: String,
    val username: String,
    val courseId: String?,
    val jat: String?,
    val label: String,
)
