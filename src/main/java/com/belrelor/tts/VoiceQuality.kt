package com.belrelor.tts

/**
 * VoiceQuality
 * quality levels of a voice
 */
enum class VoiceQuality {
    /**
     * Declared from lowest to highest, so the ordinal grows with the quality level.
     */
    VERY_LOW,
    LOW,
    NORMAL,
    HIGH,
    VERY_HIGH
}
