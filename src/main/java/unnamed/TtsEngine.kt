package unnamed

import com.belrelor.tts.TtsState
import kotlinx.coroutines.flow.Flow

/**
 * The suspending calls and stop report their outcome as a Boolean.
 */
interface TtsEngine {
    val state: Flow<TtsState>
    val errors: Flow<SpeechError>
    val ranges: Flow<SpeechProgress>
    /** Pauses: stops speaking and keeps the offset that the next speak of the same text resumes from. */
    fun isLoading(): Boolean
    /** That resume offset. */
    fun getMaxInputLength(): Int

    suspend fun initialize(engineName: String? = null): Boolean
    suspend fun speak(text: String, requestFocus: Boolean): Boolean
    suspend fun setSpeechRate(rate: Float): Boolean
    fun stop(): Boolean
}
