package unnamed

import com.belrelor.tts.TtsState

/**
 * The suspending calls and stop report their outcome as a Boolean.
 */
interface TtsEngine {
    val state: Flow2<TtsState>
    val errors: Flow2<SpeechError>
    val ranges: Flow2<SpeechProgress>
    /** Pauses: stops speaking and keeps the offset that the next speak of the same text resumes from. */
    fun isLoading(): Boolean
    /** That resume offset. */
    fun getMaxInputLength(): Int

    suspend fun initialize(engineName: String? = null): Boolean
    suspend fun speak(text: String, requestFocus: Boolean): Boolean
    suspend fun setSpeechRate(rate: Float): Boolean
    fun stop(): Boolean
}
