/*
 * Extension functions that set or clear the window's FLAG_SECURE, which keeps screen content out
 * of screenshots, but only when BuildUtils.isProduction() returns true.
 */
package unnamed

import android.app.Activity
import android.view.WindowManager
import com.belrelor.android.app.util.BuildUtils

fun Activity.clearSecureFlag() {
    if (BuildUtils.isProduction()) {
        this.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_SECURE)
    }
}

fun Activity.setSecureFlag() {
    if (BuildUtils.isProduction()) {
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE)
    }
}
