package unnamed

/** An error the speech engine reported while speaking: its message and the engine's error code. */
data class SpeechError(val message: String, val code: Int)
