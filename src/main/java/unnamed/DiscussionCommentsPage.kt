package unnamed

/**
 * One page of a response's comments: the server's paging data and the comments, in order.
 */
data class DiscussionCommentsPage(
    val meta: PaginationMetaData,
    val comments: List<DiscussionResponseComment>,
)
