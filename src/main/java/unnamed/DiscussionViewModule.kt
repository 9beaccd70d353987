package unnamed

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

/**
 * The scope of one discussion screen ([discussionId], shown on page [pageId] if any): it builds the
 * screen's view models, DiscussionViewModel and the drawing panel's DiscussionDrawingViewModel,
 * over the discussion's data source.
 */
class DiscussionViewModule(val discussionId: String, val pageId: String?) {

    fun createViewModel(modelClass: Class<*>, dataSource: DiscussionDataSource): ViewModel = when {
        modelClass.isAssignableFrom(DiscussionViewModel::class.java) ->
            DiscussionViewModel(discussionId, pageId, dataSource)
        modelClass.isAssignableFrom(DiscussionDrawingViewModel::class.java) ->
            DiscussionDrawingViewModel(discussionId, dataSource)
        else -> throw IllegalArgumentException("no view model ${modelClass.name} in a discussion's scope")
    }

    fun viewModelFactory(dataSource: DiscussionDataSource): ViewModelProvider.Factory =
        object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>): T =
                createViewModel(modelClass, dataSource) as T
        }
}

/** The discussion screen's scope under the name DiscussionFragmentV2 builds it by. */
typealias DiscussionLoadRequest = DiscussionViewModule

/** The discussion screen's scope under the name the drawing panel builds it by. */
typealias DiscussionDrawingModule = DiscussionViewModule
