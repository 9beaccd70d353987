/*
 * Supplies a fixed nested map of client details, keyed by appName: app version, platform, OS
 * release and SDK level, and environment.
 */
package unnamed

import android.os.Build

object ClientInfo : MapSource {
    val appName: String = "app"

    /**
     * Falls back to an empty string when RELEASE is null.
     */
    private val platformVersion: String = Build.VERSION.RELEASE ?: ""
    private val platformVersionInt: Int = Build.VERSION.SDK_INT
    private val environment: String = "prod"

    private val info: Map<String, Any> = linkedMapOf(
        appName to linkedMapOf<String, Any>(
            "version" to "8.67.0",
            "version_int" to 340867001,
            "platform" to "android",
            "platform_version" to platformVersion,
            "platform_version_int" to platformVersionInt,
            "env" to "prod"
        )
    )

    /**
     * Ignores the key and returns the same map on every call.
     */
    override fun toMap(key: String?): Map<String, Any> {
        return info
    }
}
