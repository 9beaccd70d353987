/*
 * Persists text-to-speech progress in a private SharedPreferences file: a sentence index per page
 * id, the chosen speed as its float multiplier, and a session counter behind a periodic prompt.
 */
package com.belrelor.android.app.native_pages.tts

import android.content.Context
import android.content.SharedPreferences
import androidx.core.content.edit

class TtsProgressPrefs(context: Context) {

    companion object

    private val prefs: SharedPreferences = context.getSharedPreferences(
        "tts_progress_prefs",
        Context.MODE_PRIVATE
    )

    private fun incrementSessionCount() {
        prefs.edit { putInt("tts_session_count", getSessionCount() + 1) }
    }

    private fun sentenceKey(pageId: String) = "tts_sentence_index_$pageId"

    /**
     * Pages with no saved index start at sentence 0.
     */
    fun getSentenceIndex(pageId: String): Int = prefs.getInt(sentenceKey(pageId), 0)
    fun getSpeed(): PlaybackSpeed {
        val value = prefs.getFloat("tts_speed", PlaybackSpeed.SPEED_1_0X.multiplier)

        // A stored multiplier matching no PlaybackSpeed falls back to 1x.
        return PlaybackSpeed.findByMultiplier(value) ?: PlaybackSpeed.SPEED_1_0X
    }

    fun saveSentenceIndex(pageId: String, index: Int) {
        prefs.edit {
            putInt(sentenceKey(pageId), index)
        }
    }

    fun saveSpeed(speed: PlaybackSpeed) {
        prefs.edit {
            putFloat("tts_speed", speed.multiplier)
        }
    }

    /**
     * Each call counts a session first. The counter defaults to -1, so the first call stores 0 and
     * returns true, then calls storing 4, 8 and so on return true.
     */
    fun shouldPrompt(): Boolean {
        incrementSessionCount()

        return getSessionCount() % 4 == 0
    }

    fun getSessionCount(): Int {
        return prefs.getInt("tts_session_count", -1)
    }
}
