/*
 * Returns the device's dynamic color on Android 12 (API S) and later, and 0 on earlier versions.
 */
package unnamed

import android.content.Context
import android.os.Build

object DynamicColorProvider {
    fun getDynamicColor(context: Context): Int {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            return DynamicColor31.getColor(context)
        }
        return 0
    }
}
