/*
 * Keeps the ids of one discussion response and builds its DiscussionResponseViewModel from them
 * and the two repositories. The view model can be built directly or through a
 * ViewModelProvider.Factory.
 */
package unnamed

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

/**
 * The scope of the comments screen of one response ([responseId] of [discussionId]): it builds the
 * screen's DiscussionResponseViewModel.
 */
class ClientModule(val discussionId: String, val responseId: String) {

    fun provideViewModel(repository: DiscussionRepository, commentRepository: CommentRepository): ViewModel =
        DiscussionResponseViewModel(discussionId, responseId, repository, commentRepository)

    fun viewModelFactory(repository: DiscussionRepository, commentRepository: CommentRepository): ViewModelProvider.Factory =
        object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>): T {
                // Passes for DiscussionResponseViewModel itself and for its supertypes, so a
                // request for ViewModel::class.java passes too. Any other class throws an
                // IllegalArgumentException.
                require(modelClass.isAssignableFrom(DiscussionResponseViewModel::class.java)) {
                    "no view model ${modelClass.name} in a response's comments scope"
                }
                // Each create() builds a new view model.
                return provideViewModel(repository, commentRepository) as T
            }
        }
}
