/*
 * Reports whether the calling thread's looper is the main looper.
 */
package unnamed

import android.os.Looper

val isMainThread: Boolean
    get() = isMainLooper()

private fun isMainLooper(): Boolean = Looper.myLooper() == Looper.getMainLooper()
