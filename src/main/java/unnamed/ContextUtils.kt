package unnamed

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import androidx.fragment.app.FragmentActivity

fun Context.findActivity(): Activity? {
    var currentContext = this
    // Unwraps wrapper layers until an Activity appears; a non-wrapper base yields null.
    while (currentContext is ContextWrapper) {
        if (currentContext is Activity) {
            return currentContext
        }
        currentContext = currentContext.baseContext
    }
    return null
}

/** The activity lookups in the static form the answer views call them in. */
object ContextUtils {
    /** The FragmentActivity the context belongs to, or null (a plain activity or no activity). */
    @JvmStatic
    fun findFragmentActivity(context: Context): FragmentActivity? = context.findActivity() as? FragmentActivity

    @JvmStatic
    fun findActivity(context: Context): FragmentActivity? = findFragmentActivity(context)
}
