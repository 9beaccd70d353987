package unnamed

import androidx.lifecycle.ViewModel
import com.belrelor.android.app.native_pages.tts.ControlButtons
import com.belrelor.android.app.native_pages.tts.PlaybackSpeed
import com.belrelor.android.app.native_pages.tts.TtsProgressPrefs
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/**
 * The text-to-speech side of a native page: the page's view model hands it to the block views and
 * the player dialog. Listening reads the page's text blocks ([blocks], as the page's list shows
 * them) sentence by sentence through the app's one [player], from the sentence where the student
 * last paused on this page, at the speed last picked ([storage]).
 */
open class TtsViewModel(
    private val blocks: StateFlow<List<ContentBlock>>,
    protected val player: TtsPlayer,
    private val pageId: String,
    private val courseId: String,
    /** Whether the page offers listening (the android-tts flag). */
    val isTtsEnabled: Boolean,
    private val storage: TtsProgressPrefs,
) : ViewModel() {
    /** Whether the player sheet shows over the page. */
    val sheetVisibleFlow = MutableStateFlow(false)

    val positionFlow: StateFlow<Long> = player.positionMs
    val durationFlow: StateFlow<Long> = player.duration
    val progressFlow: StateFlow<Float> = player.progress
    /** Whether the page is being read (the controls offer pause, not play). */
    val canPlayFlow: StateFlow<Boolean> = player.isPlaying
    val playbackSpeedFlow = MutableStateFlow(storage.getSpeed())

    /** The page bars show their listen button by it (the phone's and the tablet's names). */
    fun isPlayerVisible(): Boolean = isTtsEnabled

    fun getIsLoading(): Boolean = isTtsEnabled

    /** The bars' listen button: opens the player sheet. */
    fun setPlayerVisible(visible: Boolean) = setSheetVisible(visible)

    fun setSheetVisible(visible: Boolean) {
        sheetVisibleFlow.value = visible
    }

    fun handleControlButton(button: ControlButtons) {
        when (button) {
            ControlButtons.PLAY -> if (loadPage()) {
                onListening()
                player.play()
            }
            ControlButtons.PAUSE -> {
                player.pause()
                storage.saveSentenceIndex(pageId, player.currentIndex.value)
            }
            ControlButtons.NEXT -> {
                player.next()
                storage.saveSentenceIndex(pageId, player.currentIndex.value)
            }
            ControlButtons.PREVIOUS -> {
                player.previous()
                storage.saveSentenceIndex(pageId, player.currentIndex.value)
            }
        }
    }

    /** The slider's fraction of the page's estimated reading time. */
    fun seekToFraction(fraction: Float) = player.seekTo((fraction * player.duration.value).toLong())

    fun setPlaybackSpeed(speed: PlaybackSpeed) {
        playbackSpeedFlow.value = speed
        storage.saveSpeed(speed)
        player.setSpeed(speed.multiplier)
    }

    /** Told when the page starts being read. */
    protected open fun onListening() = Unit

    /**
     * Hands the page's sentences to the player: each text block's text split after the end of each
     * sentence, with the block it belongs to. A page without text has nothing to read.
     */
    private fun loadPage(): Boolean {
        val pageBlocks = blocks.value
        val sentences = mutableListOf<String>()
        val sentenceToBlock = mutableListOf<Int>()
        pageBlocks.forEachIndexed { index, block ->
            val text = (block.content as? PlainText)?.text?.toString() ?: return@forEachIndexed
            text.split(SENTENCE_END).map { it.trim() }.filter { it.isNotEmpty() }.forEach {
                sentences += it
                sentenceToBlock += index
            }
        }
        if (sentences.isEmpty()) return false
        player.load(sentences, sentenceToBlock, pageBlocks.map { it.id }, storage.getSentenceIndex(pageId), courseId, pageId)
        if (player.getSpeed() != playbackSpeedFlow.value.multiplier) player.setSpeed(playbackSpeedFlow.value.multiplier)
        return true
    }

    private companion object {
        val SENTENCE_END = Regex("(?<=[.!?])\\s+")
    }
}
