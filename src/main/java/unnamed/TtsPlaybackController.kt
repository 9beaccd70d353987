/*
 * Reads a list of sentences aloud one at a time through a speech engine and exposes playback as
 * state flows: playing flag, current sentence and block, position, progress, duration and a
 * highlight snapshot. Each sentence gets an estimated duration, and the running totals form a
 * timeline that seeking, progress and position all measure against. When the engine reports IDLE
 * while playback is on, the next sentence is spoken, so whole-text playback is a chain of
 * single-sentence requests. Range events from the engine are turned into block-relative character
 * spans and an interpolated position. Changes of the playing flag are reported to the event
 * tracker together with the elapsed seconds, the speed and whether the app was in the background.
 */
package unnamed

import com.belrelor.tts.TtsPlayerState
import com.belrelor.tts.TtsState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.drop
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch

class TtsPlaybackController(
    private val engine: TtsEngine,
    private val durationEstimator: TextToSpeechManager,
    private val eventTracker: PageActivityListener,
    private val appForegrounded: Flow<Boolean>,
) : TtsPlayer {

    private val _isPlaying = MutableStateFlow(false)
    override val isPlaying: StateFlow<Boolean> = _isPlaying.asStateFlow()

    private val _isEditing = MutableStateFlow(false)
    private val isSeeking: StateFlow<Boolean> = _isEditing.asStateFlow()

    private val _progress = MutableStateFlow(0f)
    override val progress: StateFlow<Float> = _progress.asStateFlow()
    private val _duration = MutableStateFlow(0L)
    override val duration: StateFlow<Long> = _duration.asStateFlow()
    private val _position = MutableStateFlow(0L)
    override val positionMs: StateFlow<Long> = _position.asStateFlow()
    private val _state = MutableStateFlow(TtsPlayerState.IDLE)
    private val state: StateFlow<TtsPlayerState> = _state.asStateFlow()
    private val error: Flow<SpeechError> = engine.errors

    private val _currentIndex = MutableStateFlow(0)
    override val currentIndex: StateFlow<Int> = _currentIndex.asStateFlow()

    private val _currentBlockIndex = MutableStateFlow(-1)
    override val currentBlockIndex: StateFlow<Int> = _currentBlockIndex.asStateFlow()

    private val _progressSnapshot = MutableStateFlow<PlayerSnapshot?>(null)
    override val progressSnapshot: StateFlow<PlayerSnapshot?> = _progressSnapshot.asStateFlow()

    /**
     * The three lists run in parallel: sentenceToBlock gives each sentence's index into blockIds.
     * They are replaced only by load.
     */
    private var sentences: List<String> = emptyList()
    private var sentenceToBlock: List<Int> = emptyList()
    private var blockIds: List<String> = emptyList()
    /**
     * sentenceStarts holds one more entry than there are sentences, ending with the total. For
     * example, durations 1000 and 2000 give starts [0, 1000, 3000].
     */
    private val sentenceStarts = mutableListOf<Long>()
    private val sentenceDurations = mutableListOf<Long>()

    private val scope = CoroutineScope(Dispatchers.Main)
    private var speed: Float = 1.0f

    private var courseId: String = ""
    private var pageId: String = ""
    private var sessionStartTime: Long = 0
    private var wasInterrupted: Boolean = false

    init {
        scope.launch {
            engine.initialize()
        }
        scope.launch {
            engine.ranges.collectLatest { event ->
                onProgressEvent(event)
            }
        }
        scope.launch {
            // Engine states are mapped onto player states. IDLE is the point where the current
            // sentence has finished.
            engine.state.collect { ttsState ->
                when (ttsState) {
                    TtsState.IDLE -> {
                        // This check keeps an IDLE that follows pause or stop from advancing,
                        // because both of those clear the flag first.
                        if (_isPlaying.value) {
                            playNextSentence()
                        }
                        _state.value = TtsPlayerState.IDLE
                    }
                    TtsState.SPEAKING -> {
                        _state.value = TtsPlayerState.PLAYING
                    }
                    TtsState.PAUSED -> {
                        _state.value = TtsPlayerState.PAUSED
                    }
                    else -> {
                        _state.value = TtsPlayerState.STOPPED
                    }
                }
            }
        }
        scope.launch {
            // Indices with no block map to -1. distinctUntilChanged emits only when playback
            // crosses into a different block.
            _currentIndex.map { idx ->
                sentenceToBlock.getOrNull(idx) ?: -1
            }.distinctUntilChanged().collect { blockIdx ->
                _currentBlockIndex.value = blockIdx
            }
        }
        scope.launch {
            // drop(1) skips the initial false, so a stop is reported only after a real change of
            // the flag.
            _isPlaying.drop(1).collect { playing ->
                if (playing) {
                    sessionStartTime = System.currentTimeMillis()
                    eventTracker.onPlaybackStarted(courseId, pageId)
                } else {
                    // Elapsed listening time in whole seconds, at least one
                    val elapsed = if (sessionStartTime > 0) {
                        ((System.currentTimeMillis() - sessionStartTime) / 1000).coerceAtLeast(1)
                    } else {
                        // With no recorded start time, the stop event still reports one second.
                        1L
                    }
                    eventTracker.onPlaybackStopped(courseId, pageId, elapsed.toInt(), speed, wasInterrupted)
                }
            }
        }
        scope.launch {
            // The last foreground value is what the next stop event reports as wasInterrupted.
            appForegrounded.collect { foreground ->
                wasInterrupted = !foreground
            }
        }
    }

    override fun play() {
        if (!_isPlaying.value) {
            _isPlaying.value = true
            // Playback restarts at the beginning of the current sentence, whatever the position is
            // within it.
            speakSentence(_currentIndex.value)
        }
    }

    override fun pause() {
        _isPlaying.value = false
        engine.isLoading()
    }

    override fun stop() {
        _isPlaying.value = false
        engine.stop()
    }

    override fun next() {
        if (_currentIndex.value < sentences.lastIndex) {
            _currentIndex.value += 1
            // Seeking to the new sentence's start keeps the position and progress in line with the
            // index, and it re-speaks the sentence if playing.
            seekTo(sentenceStarts.getOrNull(_currentIndex.value) ?: 0L)
        }
    }

    override fun previous() {
        if (_currentIndex.value > 0) {
            _currentIndex.value -= 1
            seekTo(sentenceStarts.getOrNull(_currentIndex.value) ?: 0L)
        }
    }

    override fun seekTo(timeMs: Long) {
        // indexOfLast over the timeline picks the sentence containing the time. With starts [0,
        // 1000, 3000], 1500 gives 1, and 3000 gives 2, which is capped to the last sentence (1).
        val idx = sentenceStarts.indexOfLast { it <= timeMs }.coerceAtMost(maxOf(sentences.lastIndex, 0))
        _currentIndex.value = idx
        _position.value = timeMs
        // Progress is a fraction of the total: 1500 of 3000 gives 0.5. A zero duration gives 0.
        _progress.value = if (_duration.value > 0) timeMs.toFloat() / _duration.value else 0f
        if (_isPlaying.value) {
            speakSentence(idx)
        }
    }

    override fun setSpeed(value: Float) {
        // Runs on the main scope. A speed change while playing pauses and then plays again, so the
        // current sentence restarts at the new rate.
        scope.launch {
            val shouldResume = _isPlaying.value
            if (shouldResume) pause()
            speed = value
            engine.setSpeechRate(value)
            if (shouldResume) play()
        }
    }

    override fun getSpeed(): Float = speed

    override fun load(sentences: List<String>, sentenceToBlock: List<Int>, blockIds: List<String>, startIndex: Int, courseId: String, pageId: String) {
        // Reloading identical lists returns early and keeps the current index, position, course
        // and page.
        if (this.sentences == sentences && this.sentenceToBlock == sentenceToBlock && this.blockIds == blockIds) return
        this.sentences = sentences
        this.sentenceToBlock = sentenceToBlock
        this.blockIds = blockIds
        this.courseId = courseId
        this.pageId = pageId
        recomputeTimings()
        // The last timeline entry is the sum of all estimated durations.
        _duration.value = sentenceStarts.lastOrNull() ?: 0L
        // startIndex is clamped into the sentence range, and an empty list gives 0. sentenceStarts
        // always has index 0, so the following lookup does not fail.
        _currentIndex.value = startIndex.coerceIn(0, maxOf(sentences.size - 1, 0))
        _position.value = sentenceStarts[_currentIndex.value]
        _progress.value = if (_duration.value > 0) _position.value / _duration.value.toFloat() else 0f
    }

    private fun speakSentence(index: Int) {
        // An index outside the list does nothing. Otherwise the engine is stopped before the new
        // text is queued.
        val text = sentences.getOrNull(index) ?: return
        scope.launch {
            engine.stop()
            engine.speak(text, requestFocus = true)
        }
    }

    private fun playNextSentence() {
        if (_currentIndex.value < sentences.lastIndex) {
            _currentIndex.value += 1
            speakSentence(_currentIndex.value)
        } else {
            // After the last sentence, playback ends and position and progress are pinned to the
            // end.
            _isPlaying.value = false
            _position.value = _duration.value
            _progress.value = 1f
        }
    }

    private fun onProgressEvent(event: SpeechProgress) {
        val sentenceIdx = _currentIndex.value
        // A sentence without a block yields an empty block id, which clears the snapshot below.
        val blockIdx = sentenceToBlock.getOrNull(sentenceIdx) ?: -1
        val blockId = blockIds.getOrNull(blockIdx) ?: ""

        val offset = engine.getMaxInputLength()
        // Adds the lengths of the earlier sentences in the same block, so the span is relative to
        // the block text rather than the sentence.
        val blockCharOffset = sentenceCharOffset(sentences, sentenceToBlock, sentenceIdx)
        val absoluteStart = event.start + offset + blockCharOffset
        val absoluteEnd = offset + event.end + blockCharOffset

        _progressSnapshot.value = if (blockId.isNotEmpty()) {
            PlayerSnapshot(blockId, absoluteStart, absoluteEnd)
        } else {
            null
        }

        // Prefers the sentence being played; other text resolves to its first occurrence.
        val currentSentenceIndex = if (sentences.getOrNull(sentenceIdx) == event.text) sentenceIdx else sentences.indexOfFirst { it == event.text }
        if (currentSentenceIndex == -1) return

        val sentenceStart = sentenceStarts.getOrNull(currentSentenceIndex) ?: 0L
        val sentenceDuration = sentenceDurations.getOrNull(currentSentenceIndex) ?: 0L
        // The position is interpolated from the character offset. With start 10 in a 40-character
        // sentence, the fraction is 0.25, and a 2000 ms sentence adds 500 ms to its start.
        val fraction = if (sentenceDuration > 0) event.start.toFloat() / event.text.length else 0f
        _position.value = sentenceStart + (fraction * sentenceDuration).toLong()
        _progress.value = if (_duration.value > 0) _position.value / _duration.value.toFloat() else 0f
    }

    private fun recomputeTimings() {
        // Both lists are rebuilt from scratch. Entry 0 is pushed first, so each sentence's start
        // is the running total before its own duration is added.
        sentenceStarts.clear()
        sentenceDurations.clear()
        sentenceStarts.add(0L)
        var total = 0L
        for (sentence in sentences) {
            val duration = durationEstimator.estimateDurationMillis(sentence)
            sentenceDurations.add(duration)
            total += duration
            sentenceStarts.add(total)
        }
    }

    // Character offset of the sentence within its block, counting one separator per earlier sentence
    private fun sentenceCharOffset(sentences: List<String>, sentenceToBlock: List<Int>, currentIndex: Int): Int {
        // A sentence with no block mapping has offset 0.
        val blockIdx = sentenceToBlock.getOrNull(currentIndex) ?: return 0
        var totalOffset = 0
        for (i in 0 until currentIndex) {
            // Only earlier sentences in the same block count. For example, with ["Hi.", "Ok.",
            // "Go."] mapped to [0, 0, 1], index 1 gives 4 and index 2 gives 0.
            if (sentenceToBlock[i] == blockIdx) {
                totalOffset += sentences[i].length + 1
            }
        }
        return totalOffset
    }
}
