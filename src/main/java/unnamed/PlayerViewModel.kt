package unnamed

import com.belrelor.android.app.native_pages.tts.ScrollDirection
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.filter

/**
 * A native page's read-aloud state as its fragment follows it: whether read-aloud is on and may
 * play, the block being read ([pageIndex]), and whether the list follows that block (auto scroll).
 * While the reader has scrolled away, [scrollDirection] says where the block being read lies from
 * the first visible one, for the arrow of the button that scrolls back to it.
 */
open class PlayerViewModel : TtsViewModel() {
    val ttsActive = MutableStateFlow(false)
    val canPlay = MutableStateFlow(false)
    val autoScroll = MutableStateFlow(true)
    val pageIndex = MutableStateFlow(0)
    val scrollDirection = MutableStateFlow(ScrollDirection.NONE)

    /** The block being read, while the list follows it. */
    val scrollPosition: Flow<Int> = pageIndex.filter { autoScroll.value }

    fun setAutoScroll(enabled: Boolean) {
        autoScroll.value = enabled
        if (enabled) scrollDirection.value = ScrollDirection.NONE
    }

    fun setFirstVisiblePosition(position: Int) {
        val reading = pageIndex.value
        scrollDirection.value = when {
            reading < position -> ScrollDirection.UP
            reading > position -> ScrollDirection.DOWN
            else -> ScrollDirection.NONE
        }
    }
}
