package unnamed

import androidx.lifecycle.ViewModel
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * The text-to-speech side of a native page: the page's view model hands it to the block views and
 * the player dialog.
 */
open class TtsViewModel : ViewModel() {
    /** Whether the read-aloud player shows over the page, and its bottom sheet. */
    val playerVisibleFlow = MutableStateFlow(false)
    val sheetVisibleFlow = MutableStateFlow(false)
    /** Whether the speech of the block being read is still being prepared. */
    val loadingFlow = MutableStateFlow(false)

    fun isPlayerVisible(): Boolean = playerVisibleFlow.value

    fun setPlayerVisible(visible: Boolean) {
        playerVisibleFlow.value = visible
    }

    fun setSheetVisible(visible: Boolean) {
        sheetVisibleFlow.value = visible
    }

    fun getIsLoading(): Boolean = loadingFlow.value
}
