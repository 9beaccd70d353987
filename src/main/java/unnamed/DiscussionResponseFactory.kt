/*
 * Holds a discussion id and a response id and, given the two repositories, builds a
 * DiscussionPresenterImpl exposed only as a ViewModel.
 */
package unnamed

import androidx.lifecycle.ViewModel

class DiscussionResponseFactory(private val discussionId: String, private val responseId: String) {
    fun createPresenter(
        discussionResponseRepository: ResponseRepository,
        discussionCommentsRepository: CommentsRepository
    ): ViewModel =
        DiscussionPresenterImpl(discussionId, responseId, discussionResponseRepository, discussionCommentsRepository)
}
