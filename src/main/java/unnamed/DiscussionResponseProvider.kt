package unnamed

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.belrelor.android.app.discussions_v2.view.ui.DiscussionCommentFragment

/**
 * What the comments screen of one response (DiscussionResponseFactory's ids) gets from the
 * session: its fields are set by [inject].
 */
interface DiscussionResponseProvider {
    fun inject(fragment: DiscussionCommentFragment)

    companion object {
        /** The factory of the screen's DiscussionPresenterImpl, built by [module]. */
        fun viewModelFactory(
            module: DiscussionResponseFactory,
            responseRepository: ResponseRepository,
            commentsRepository: CommentsRepository,
        ): ViewModelProvider.Factory = object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>): T {
                require(modelClass.isAssignableFrom(DiscussionPresenterImpl::class.java)) {
                    "no view model ${modelClass.name} in a response's scope"
                }
                return module.createPresenter(responseRepository, commentsRepository) as T
            }
        }
    }
}
