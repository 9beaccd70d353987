package unnamed

import com.belrelor.android.app.native_pages.tts.ScrollDirection
import com.belrelor.android.app.native_pages.tts.TtsProgressPrefs
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.filter

/**
 * A native page's read-aloud state as its fragment follows it: whether read-aloud is on, whether
 * the page is being read ([canPlay]: the fragment keeps the foreground service running), the block
 * being read ([pageIndex]), and whether the list follows that block (auto scroll). While the reader
 * has scrolled away, [scrollDirection] says where the block being read lies from the first visible
 * one, for the arrow of the button that scrolls back to it.
 */
open class PlayerViewModel(
    blocks: StateFlow<List<ContentBlock>>,
    player: TtsPlayer,
    pageId: String,
    courseId: String,
    isTtsEnabled: Boolean,
    storage: TtsProgressPrefs,
) : TtsViewModel(blocks, player, pageId, courseId, isTtsEnabled, storage) {
    val ttsActive = MutableStateFlow(false)
    val canPlay: StateFlow<Boolean> = canPlayFlow
    val autoScroll = MutableStateFlow(true)
    val pageIndex: StateFlow<Int> = player.currentBlockIndex
    val scrollDirection = MutableStateFlow(ScrollDirection.NONE)

    /** The block being read, while the list follows it. */
    val scrollPosition: Flow<Int> = pageIndex.filter { it >= 0 && autoScroll.value }

    override fun onListening() {
        ttsActive.value = true
    }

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
