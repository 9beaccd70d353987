package unnamed

import com.belrelor.tts.TtsState

/**
 * The suspending calls and stop report their outcome as a Boolean.
 */
interface TtsEngine {
    val state: Flow2<TtsState>
    val events: Flow2<SpeechError>
    val voices: Flow2<SpeechProgress>
    val isAvailable: Boolean
    val maxInputLength: Int

    suspend fun initialize(engineName: String? = null): Boolean
    suspend fun speak(text: String, requestFocus: Boolean): Boolean
    suspend fun setSpeechRate(rate: Float): Boolean
    fun stop(): Boolean
}
