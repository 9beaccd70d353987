/*
 * Chooses a FlushableInputConnection wrapper for a delegate: API 34 (UPSIDE_DOWN_CAKE) and up gets
 * InputConnectionWrapper, older versions CommitContentInputConnection.
 */
package unnamed

import android.os.Build
import android.view.inputmethod.InputConnection

fun create(delegate: InputConnection, onConnectionClosed: (FlushableInputConnection) -> Unit): FlushableInputConnection {
    return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
        InputConnectionWrapper(delegate, onConnectionClosed)
    } else {
        CommitContentInputConnection(delegate, onConnectionClosed)
    }
}
