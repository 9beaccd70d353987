package unnamed

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

/**
 * What the discussion screen of one discussion (DiscussionFactory's id) gets from the course: the
 * factory of its view model, DiscussionResponsesViewModel.
 */
interface DiscussionCreator {
    fun viewModelFactory(): ViewModelProvider.Factory

    companion object {
        /** Each view model the factory makes comes from [module], over [repository] and [statusStore]. */
        fun of(module: DiscussionFactory, repository: DiscussionRepository, statusStore: ModuleItemStatusStore): DiscussionCreator =
            object : DiscussionCreator {
                override fun viewModelFactory(): ViewModelProvider.Factory = object : ViewModelProvider.Factory {
                    @Suppress("UNCHECKED_CAST")
                    override fun <T : ViewModel> create(modelClass: Class<T>): T {
                        require(modelClass.isAssignableFrom(DiscussionResponsesViewModel::class.java)) {
                            "no view model ${modelClass.name} in a discussion's scope"
                        }
                        return module.createDiscussionController(repository, statusStore) as T
                    }
                }
            }
    }
}
