/*
 * Ties each text-to-speech command to the intent action string that TtsForegroundService receives,
 * and turns an incoming action string back into its command.
 */
package com.belrelor.android.app.native_pages.tts

enum class TtsActions(val value: String) {
    ACTION_START("com.belrelor.tts.action.START"),
    ACTION_PAUSE("com.belrelor.tts.action.PAUSE"),
    ACTION_RESUME("com.belrelor.tts.action.RESUME"),
    ACTION_NEXT("com.belrelor.tts.action.NEXT"),
    ACTION_PREVIOUS("com.belrelor.tts.action.PREVIOUS"),
    ACTION_STOP("com.belrelor.tts.action.STOP");

    companion object TtsActionLookup {
        fun findByAction(action: String?): TtsActions? {
            // A null or unknown action gives null, which onStartCommand treats as nothing to do.
            if (action == null) return null
            return entries.find { it.value == action }
        }
    }
}
