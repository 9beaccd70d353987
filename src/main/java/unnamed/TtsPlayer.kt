package unnamed

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map

/**
 * Reads a page aloud sentence by sentence: where playback stands (playing, position and duration
 * in ms, the sentence and block being read, the span being spoken) and its controls. The foreground
 * service reads the same state under its own names (playingState(), durationState()...).
 */
interface TtsPlayer {
    val isPlaying: StateFlow<Boolean>
    val progress: StateFlow<Float>
    val duration: StateFlow<Long>
    val positionMs: StateFlow<Long>
    val currentIndex: StateFlow<Int>
    val currentBlockIndex: StateFlow<Int>
    val progressSnapshot: StateFlow<PlayerSnapshot?>

    fun play()
    fun pause()
    fun stop()
    fun next()
    fun previous()
    fun seekTo(timeMs: Long)
    fun setSpeed(value: Float)
    fun getSpeed(): Float
    fun load(sentences: List<String>, sentenceToBlock: List<Int>, blockIds: List<String>, startIndex: Int, courseId: String, pageId: String)

    fun playingState(): StateFlow<Boolean> = isPlaying
    fun durationState(): StateFlow<Long> = duration
    fun positionState(): StateFlow<Long> = positionMs
    fun playbackSpeed(): Float = getSpeed()

    /** The speed, read again each time playback starts or stops (a speed change pauses and resumes). */
    fun speedState(): Flow<Float> = isPlaying.map { getSpeed() }.distinctUntilChanged()
}

/** The span being spoken: its block and the character range inside the block's text. */
data class PlayerSnapshot(val blockId: String, val start: Int, val end: Int)
