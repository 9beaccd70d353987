/*
 * Wraps android.os.Trace; the token is always null and endSection ignores it.
 */
package unnamed

import android.os.Trace

object TraceSection {
    fun beginSection(label: String): Any? {
        Trace.beginSection(label)
        return null
    }

    fun endSection(token: Any?) {
        Trace.endSection()
    }
}
