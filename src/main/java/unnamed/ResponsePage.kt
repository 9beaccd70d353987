package unnamed

import com.belrelor.android.app.discussions_v2.models.DiscussionResponseV2

/**
 * One page of a discussion's responses: the server's paging data and the responses, in order.
 */
data class ResponsePage(
    val meta: PaginationMetaData,
    val items: List<DiscussionResponseV2>,
)
