/*
 * Extends Android's InputConnection with a flush operation that implementers must supply.
 */
package unnamed

import android.view.inputmethod.InputConnection

interface FlushableInputConnection : InputConnection {
    fun flush()
}
