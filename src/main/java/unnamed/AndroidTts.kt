/*
 * Drives the platform TextToSpeech engine behind TtsEngine and reports its progress through three
 * flows: a state flow of TtsState, a shared flow of spoken ranges and a shared flow of errors.
 * initialize must finish with true before speak will do anything, since it creates the engine,
 * installs the progress listener and sets the ready flag. speak stores each utterance's text under
 * a random id so the listener can map engine callbacks back to that text. The engine's callbacks
 * hop onto the single-threaded scope, so they update the shared fields in arrival order. isLoading
 * pauses by saving a character offset in position, and the next speak of the same text resumes
 * from that offset.
 */
package unnamed

import android.content.Context
import android.media.AudioFocusRequest
import android.media.AudioManager
import android.os.Bundle
import android.os.ParcelFileDescriptor
import android.speech.tts.TextToSpeech
import android.speech.tts.UtteranceProgressListener
import com.fullstory.FS
import com.belrelor.tts.TtsState
import io.sentry.android.core.SentryLogcatAdapter
import java.util.Locale
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Text-to-speech implementation of [TtsEngine] using the platform's TextToSpeech API.
 */
class AndroidTts(
    private val context: Context,
    // One callback at a time, in the engine's order: an utterance's onDone must not overtake its onStart
    private val scope: CoroutineScope = CoroutineScope(Dispatchers.Default.limitedParallelism(1) + SupervisorJob())
) : TtsEngine {
    private val mutableState = MutableStateFlow(TtsState.IDLE)
    /**
     * Shared flows with no replay, so a range or error emitted while nobody collects is not kept
     * for later collectors.
     */
    private val mutableRanges = MutableSharedFlow<SpeechProgress>()
    private val mutableErrors = MutableSharedFlow<SpeechError>()
    private val params = Bundle()
    /**
     * Maps an utterance id to the exact text passed to the engine for it, which after a resume is
     * only the tail of the full text; onDone removes the entry.
     */
    private val utterances: MutableMap<String, String> = ConcurrentHashMap()

    override val state: Flow<TtsState> = mutableState.asStateFlow()

    override val ranges: Flow<SpeechProgress> = mutableRanges.asSharedFlow()

    override val errors: Flow<SpeechError> = mutableErrors.asSharedFlow()

    private var tts: TextToSpeech? = null
    private var ready = false
    private var lastText: String? = null
    private var currentText: String? = null
    /**
     * Start offset of the latest spoken range, relative to the text of the current utterance and
     * not to the full text.
     */
    private var rangeStart = 0
    private var paused = false
    private var queueMode: Int = TextToSpeech.QUEUE_FLUSH
    private var silenceMillis: Int = 0
    private var audioManager: AudioManager? = null
    private var audioFocusRequest: AudioFocusRequest? = null
    private var outputFile: ParcelFileDescriptor? = null
    /**
     * Absolute offset into the full text where a resumed speak starts; getMaxInputLength returns
     * it.
     */
    var position: Int = 0

    private fun setUtteranceListener() {
        tts?.setOnUtteranceProgressListener(object : UtteranceProgressListener() {
            // Looks up the utterance's text and emits the range with its substring, dropping
            // ranges that fall outside it; for "Hello world" (length 11), start 6 and end 11 give
            // "world", while start 11 is skipped.
            private fun emitRange(
                utteranceId: String,
                start: Int,
                end: Int
            ) {
                scope.launch {
                    val text = utterances[utteranceId] ?: return@launch
                    if (start < text.length && end <= text.length) {
                        mutableRanges.emit(
                            SpeechProgress(
                                text,
                                start,
                                end,
                                text.substring(start, end)
                            )
                        )
                    }
                }
            }

            override fun onStart(utteranceId: String) {
                scope.launch {
                    // File-synthesis ids leave the state untouched; any other id, including a
                    // silent "SIL_" lead-in, sets SPEAKING and clears the paused flag.
                    if (!utteranceId.startsWith(PREFIX_TO_FILE)) {
                        if (paused) {
                            mutableState.value = TtsState.SPEAKING
                            paused = false
                        } else {
                            mutableState.value = TtsState.SPEAKING
                        }
                    }
                }
            }

            override fun onDone(utteranceId: String) {
                scope.launch {
                    // The silent lead-in finishes before the real utterance, so it must not reset
                    // state or release audio focus.
                    if (utteranceId.startsWith("SIL_")) return@launch
                    if (utteranceId.startsWith(PREFIX_TO_FILE)) {
                        // Close file descriptor after synthesis completes
                        closeOutputFile(error = false)
                        FS.log_d(TAG, "Synthesis completed: $utteranceId")
                    } else {
                        mutableState.value = TtsState.IDLE
                        FS.log_d(TAG, "Speech completed: $utteranceId")
                    }
                    // Clears the resume data so a later speak of the same text starts from the
                    // beginning.
                    rangeStart = 0
                    currentText = null
                    position = 0
                    utterances.remove(utteranceId)
                    abandonAudioFocus()
                }
            }

            @Deprecated("Deprecated in Java")
            override fun onError(utteranceId: String) {
                onError(utteranceId, -1)
            }

            override fun onError(
                utteranceId: String,
                errorCode: Int
            ) {
                scope.launch {
                    val errorMsg = "TTS Error - Code: $errorCode"
                    SentryLogcatAdapter.d(TAG, errorMsg)
                    // Only file-synthesis utterances own the output descriptor, so only they close
                    // it, with an error passed to its reader.
                    if (utteranceId.startsWith(PREFIX_TO_FILE)) {
                        closeOutputFile(error = true)
                    }
                    mutableState.value = TtsState.IDLE
                    mutableErrors.emit(SpeechError(errorMsg, errorCode))
                    abandonAudioFocus()
                }
            }

            override fun onStop(
                utteranceId: String,
                interrupted: Boolean
            ) {
                scope.launch {
                    FS.log_d(TAG, "Speech stopped: $utteranceId, interrupted: $interrupted")
                    // tts.stop() also triggers this callback, so the paused flag decides whether a
                    // stop is reported as a pause.
                    if (paused) {
                        mutableState.value = TtsState.PAUSED
                    } else {
                        mutableState.value = TtsState.STOPPED
                    }
                    abandonAudioFocus()
                }
            }

            override fun onRangeStart(
                utteranceId: String,
                start: Int,
                end: Int,
                frame: Int
            ) {
                // Runs on the engine's thread rather than in the scope; rangeStart is written here
                // before emitRange schedules the emission.
                if (utteranceId.startsWith(PREFIX_TO_FILE)) return
                rangeStart = start
                emitRange(utteranceId, start, end)
            }
        })
    }

    /**
     * Suspends until the engine's init listener fires, resuming true only on SUCCESS; the listener
     * reads tts, which is assigned once the constructor below returns.
     */
    override suspend fun initialize(engineName: String?): Boolean =
        suspendCoroutine { cont ->
            val initListener =
                TextToSpeech.OnInitListener { status ->
                    if (status == TextToSpeech.SUCCESS) {
                        setUtteranceListener()
                        // Set default locale if available
                        try {
                            // Switches to the default voice's locale only when the engine reports
                            // support for it, and logs any failure without failing initialization.
                            tts?.defaultVoice?.locale?.let { locale ->
                                if (isLanguageAvailable(locale)) {
                                    tts?.language = locale
                                }
                            }
                        } catch (e: Exception) {
                            SentryLogcatAdapter.e(TAG, "Error setting default locale", e)
                        }

                        ready = true
                        cont.resume(true)
                    } else {
                        SentryLogcatAdapter.d(TAG, "TTS initialization failed with status: $status")
                        ready = false
                        cont.resume(false)
                    }
                }
            tts =
                if (engineName != null) {
                    TextToSpeech(context, initListener, engineName)
                } else {
                    TextToSpeech(context, initListener)
                }
        }

    /**
     * Reports true even when no engine exists; the engine's own return code is ignored.
     */
    override suspend fun setSpeechRate(rate: Float): Boolean =
        withContext(Dispatchers.Default) {
            tts?.setSpeechRate(rate)
            true
        }

    /**
     * Pauses: marks paused and adds the current range start to the saved offset. With position 0
     * and rangeStart 12, position becomes 12; after resuming from 12, a second pause at rangeStart
     * 5 gives 17.
     */
    override fun isLoading(): Boolean {
        paused = true
        currentText?.let { position = getMaxInputLength() + rangeStart }
        // stop() sees paused set, so it keeps the resume data and reports PAUSED.
        return stop()
    }

    override suspend fun speak(
        text: String,
        flush: Boolean
    ): Boolean =
        withContext(Dispatchers.Default) {
            val tts = this@AndroidTts.tts ?: return@withContext false

            if (!ready) {
                SentryLogcatAdapter.w(TAG, "TTS service not initialized")
                return@withContext false
            }

            // The saved offset survives only when the same text is spoken again while paused; any
            // other call restarts from 0.
            if (currentText == null || lastText != text || !paused) {
                position = 0
                rangeStart = 0
            }
            currentText = text
            lastText = text

            // Resume from the saved offset only while it still lies within the text
            val index = if (getMaxInputLength() in 0..text.length) getMaxInputLength() else 0
            val shortText = text.substring(index)
            // With QUEUE_FLUSH, a call made while already speaking is refused rather than cutting
            // off the current utterance.
            if (mutableState.value == TtsState.SPEAKING && queueMode == TextToSpeech.QUEUE_FLUSH) {
                return@withContext false
            }

            if (flush) requestAudioFocus()
            val utteranceId = UUID.randomUUID().toString()
            utterances[utteranceId] = shortText
            val result =
                if (silenceMillis > 0) {
                    tts.playSilentUtterance(
                        silenceMillis.toLong(),
                        TextToSpeech.QUEUE_FLUSH,
                        "SIL_$utteranceId"
                    )
                    tts.speak(shortText, TextToSpeech.QUEUE_ADD, params, utteranceId)
                } else {
                    tts.speak(shortText, queueMode, params, utteranceId)
                }
            result == TextToSpeech.SUCCESS
        }

    override fun stop(): Boolean {
        // While not paused, a stop discards all resume data; while paused, it keeps it for the
        // next speak.
        if (!paused) {
            paused = false
            currentText = null
            rangeStart = 0
            position = 0
        }
        // The engine then calls onStop, which sets the state again from the same paused flag.
        tts?.stop()
        mutableState.value =
            if (paused) TtsState.PAUSED else TtsState.STOPPED
        return true
    }

    override fun getMaxInputLength(): Int {
        return position
    }

    private fun isLanguageAvailable(locale: Locale): Boolean =
        tts?.let {
            val result = it.isLanguageAvailable(locale)
            // The availability codes at or above LANG_AVAILABLE mean the language is supported;
            // the negative codes mean missing data or no support.
            result >= TextToSpeech.LANG_AVAILABLE
        } ?: false

    private fun onAudioFocusChange(focusChange: Int) {
        // Focus changes are ignored.
    }

    private fun requestAudioFocus() {
        // Each call builds a new transient, duckable focus request and keeps it so
        // abandonAudioFocus can release that same request; the grant result is not checked.
        audioManager = context.getSystemService(Context.AUDIO_SERVICE) as AudioManager
        audioFocusRequest =
            AudioFocusRequest
                .Builder(AudioManager.AUDIOFOCUS_GAIN_TRANSIENT_MAY_DUCK)
                .setOnAudioFocusChangeListener { focusChange ->
                    onAudioFocusChange(focusChange)
                }.build()

        audioManager?.requestAudioFocus(audioFocusRequest!!)
    }

    private fun abandonAudioFocus() {
        audioFocusRequest?.let {
            audioManager?.abandonAudioFocusRequest(it)
        }
    }

    /**
     * Runs on the IO dispatcher and clears outputFile in finally, so a failed close still leaves
     * no descriptor behind.
     */
    private suspend fun closeOutputFile(error: Boolean) =
        withContext(Dispatchers.IO) {
            try {
                outputFile?.let {
                    if (error) it.closeWithError("Error synthesizing TTS to file") else it.close()
                }
            } catch (e: Exception) {
                SentryLogcatAdapter.e(TAG, "Error closing ParcelFileDescriptor", e)
            } finally {
                outputFile = null
            }
        }

    companion object {
        private const val TAG = "AndroidTts"
        /**
         * Utterance ids with this prefix mark synthesis to a file; the callbacks skip state
         * changes and ranges for them.
         */
        private const val PREFIX_TO_FILE = "STF_"
    }
}
