package com.belrelor.android.app.airship

import android.content.Context
import com.belrelor.android.app.util.BuildUtils
import com.urbanairship.AirshipConfigOptions
import com.urbanairship.Autopilot
import com.urbanairship.UAirship
import unnamed.AirshipEventListener

/**
 * Custom autopilot for airship
 */
class THAirshipAutopilot : Autopilot() {
    /**
     * The options are rebuilt on every call, and the first flag is false only in development
     * builds.
     */
    override fun f(context: Context): AirshipConfigOptions = AirshipConfigOptions.e()
        .o0(!BuildUtils.isDevelopment())
        .h0("AIRSHIP_KEY_PLACEHOLDER_1")
        .i0("AIRSHIP_KEY_PLACEHOLDER_2")
        .w0("AIRSHIP_KEY_PLACEHOLDER_3")
        .x0("AIRSHIP_KEY_PLACEHOLDER_4")
        .D0(arrayOf("*"))
        .R()

    private fun enableFeatures(airship: UAirship) {
        // One listener instance is registered for all callbacks
        val listener = AirshipEventListener()
        airship.z().t(listener)
        airship.z().u(listener)
        airship.z().d0(listener)
        airship.l().u(listener)
    }

    /**
     * This is the only caller of enableFeatures, so listeners are attached only once this callback
     * receives the airship instance.
     */
    override fun a(airship: UAirship) {
        enableFeatures(airship)
    }
}
