package com.belrelor.tts

/**
 * TtsPlayerState
 * Voice playing states
 */

enum class TtsPlayerState {
    /**
     * Player states. Unlike TtsState, these include COMPLETED for finished playback.
     */
    IDLE,
    PLAYING,
    PAUSED,
    STOPPED,
    COMPLETED
}
