/*
 * Holds a slide index as a state flow starting at -1, exposed both mutably and read-only over the
 * same backing state.
 */
package unnamed

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.flowOf

class PresentationViewState {
    private val indexState = MutableStateFlow(-1)

    val mutableIndex: MutableStateFlow<Int> get() = indexState

    val isEnabled: Boolean get() = true

    /**
     * Emits the given id once and completes.
     */
    fun presentationFlow(presentationId: String): Flow<String> = flowOf(presentationId)

    val indexFlow: StateFlow<Int> get() = indexState

    internal fun asPresenterHost(
        presenter: SlideViewPresenter
    ): SlidePresenterContract = presenter
}
