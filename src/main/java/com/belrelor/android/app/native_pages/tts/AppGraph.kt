package com.belrelor.android.app.native_pages.tts

import com.belrelor.android.app.AppComponent
import unnamed.TtsPlayer

/**
 * The objects the app shares between its screens and its services, reached by the TTS service as
 * getAppComponent().graph(): the one TtsPlayer that the pages and the foreground service both
 * drive. The app registers how the player is built (ServiceModule2.createMetricsCollector, once
 * its MetricManager is built); the player is built on first use.
 */
class AppGraph private constructor() {

    private val player: TtsPlayer by lazy {
        checkNotNull(ttsPlayerFactory) { "no TTS player registered with the app graph" }()
    }

    fun ttsPlayer(): TtsPlayer = player

    companion object {
        internal val instance = AppGraph()

        @JvmStatic
        var ttsPlayerFactory: (() -> TtsPlayer)? = null
    }
}

fun AppComponent.graph(): AppGraph = AppGraph.instance
