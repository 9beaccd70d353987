package unnamed

import android.os.Build
import java.io.File

/**
 * Facts about the device the app runs on.
 */
object DeviceUtils {
    private val suPaths = listOf("/system/bin/su", "/system/xbin/su", "/sbin/su", "/system/app/Superuser.apk")

    /** True on a device whose system was built with test keys or that carries an su binary. */
    @JvmStatic
    fun isRooted(): Boolean =
        Build.TAGS?.contains("test-keys") == true || suPaths.any { File(it).exists() }
}
