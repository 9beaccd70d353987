/*
 * Builds a DiscussionResponsesViewModel bound to this factory's discussion id, returned as a plain
 * ViewModel.
 */
package unnamed

import androidx.lifecycle.ViewModel

class DiscussionFactory(private val discussionId: String) {

    fun createDiscussionController(discussionResponseRepository: DiscussionRepository, statusManager: ModuleItemStatusStore): ViewModel {
        return DiscussionResponsesViewModel(discussionId,
            discussionResponseRepository, statusManager)
    }
}
