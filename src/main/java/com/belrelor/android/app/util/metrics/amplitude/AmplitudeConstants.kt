package com.belrelor.android.app.util.metrics.amplitude

/**
 * Values that the analytics events carry.
 */
object AmplitudeConstants {
    object Logout {
        enum class Reason {
            USER_REQUESTED
        }
    }
}
