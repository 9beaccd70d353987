package com.belrelor.tts

/**
 * TtsState
 * Engine speaking states
 */
enum class TtsState {
    /**
     * Engine states. Unlike TtsPlayerState, there is no COMPLETED value.
     */
    IDLE,
    SPEAKING,
    PAUSED,
    STOPPED
}
