/*
 * Names the four playback controls offered for text-to-speech reading.
 */
package com.belrelor.android.app.native_pages.tts

enum class ControlButtons {
    PLAY, PAUSE, NEXT, PREVIOUS
}
