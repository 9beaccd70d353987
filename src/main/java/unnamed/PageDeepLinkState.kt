/*
 * Pairs an optional block id with an optional thread id.
 */
package unnamed

data class PageDeepLinkState(
    val blockId: String?,
    val threadId: String?
)
