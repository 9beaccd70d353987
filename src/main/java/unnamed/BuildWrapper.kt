package unnamed

import android.os.Build

/** The device's Android version, behind a class its users are handed. */
open class BuildWrapper {
    open fun sdkVersion(): Int = Build.VERSION.SDK_INT
}
