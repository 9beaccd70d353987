/*
 * Lists the fixed speech speed choices with their rate multipliers, looks one up by exact
 * multiplier, and labels each as its multiplier followed by "x".
 */
package com.belrelor.android.app.native_pages.tts

enum class PlaybackSpeed(val multiplier: Float) {
    SPEED_2_0X(2f),
    SPEED_1_75X(1.75f),
    SPEED_1_5X(1.5f),
    SPEED_1_25X(1.25f),
    SPEED_1_0X(1f),
    SPEED_0_75X(0.75f),
    SPEED_0_5X(0.5f);

    companion object PlaybackSpeedLookup {
        /**
         * Exact float match, so a multiplier outside the list gives null.
         */
        fun findByMultiplier(value: Float): PlaybackSpeed? {
            return entries.find { it.multiplier == value }
        }
    }

    override fun toString(): String {
        return "${multiplier}x"
    }
}
