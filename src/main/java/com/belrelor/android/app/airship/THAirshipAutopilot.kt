/*
 * Configures and starts the Airship SDK through its autopilot hooks. Airship calls
 * createAirshipConfigOptions to build the configuration, which picks production or development
 * credentials by build type. It later calls onAirshipReady, which passes one AirshipEventListener
 * instance to four registration calls on the ready instance.
 */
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
    override fun createAirshipConfigOptions(context: Context): AirshipConfigOptions = AirshipConfigOptions.newBuilder()
        .setInProduction(!BuildUtils.isDevelopment())
        .setDevelopmentAppKey("AIRSHIP_KEY_PLACEHOLDER_1")
        .setDevelopmentAppSecret("AIRSHIP_KEY_PLACEHOLDER_2")
        .setProductionAppKey("AIRSHIP_KEY_PLACEHOLDER_3")
        .setProductionAppSecret("AIRSHIP_KEY_PLACEHOLDER_4")
        .D0(arrayOf("*"))
        .build()

    private fun enableFeatures(airship: UAirship) {
        // One listener instance is registered for all callbacks
        val listener = AirshipEventListener()
        airship.z().t(listener)
        airship.z().u(listener)
        airship.z().d0(listener)
        airship.l().u(listener)
    }

    override fun onAirshipReady(airship: UAirship) {
        enableFeatures(airship)
    }
}
