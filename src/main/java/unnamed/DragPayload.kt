/*
 * Exposes clip data, flags and local state as read-only to callers; they start as null, 0 and
 * null.
 */
package unnamed

import android.content.ClipData

class DragPayload {
    var clipData: ClipData? = null
        private set
    var flags: Int = 0
        private set
    var localState: Any? = null
        private set
}
