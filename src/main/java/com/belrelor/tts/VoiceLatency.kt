package com.belrelor.tts

/**
 * VoiceLatency
 * latency levels of a voice
 */
enum class VoiceLatency {
    /**
     * Declared from lowest to highest, so the ordinal grows with the latency level.
     */
    VERY_LOW,
    LOW,
    NORMAL,
    HIGH,
    VERY_HIGH
}
