package com.belrelor.android.app.native_pages.tts

import com.belrelor.android.app.AppComponent
import com.belrelor.android.app.AppComponentImpl
import unnamed.TtsPlayer

/**
 * The objects the app shares between its screens and its services, reached by the TTS service as
 * getAppComponent().graph(): the one TtsPlayer that the pages and the foreground service both
 * drive. The app graph (AppComponentImpl) holds one and says how its player is built; the player
 * is built on first use.
 */
class AppGraph(ttsPlayerFactory: () -> TtsPlayer) {

    private val player: TtsPlayer by lazy(ttsPlayerFactory)

    fun ttsPlayer(): TtsPlayer = player
}

fun AppComponent.graph(): AppGraph = (this as AppComponentImpl).ttsGraph
