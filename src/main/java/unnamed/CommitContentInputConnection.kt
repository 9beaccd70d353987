/*
 * Hands rich content committed by an input method to whichever connection the wrapper currently
 * holds.
 */
package unnamed

import android.os.Bundle
import android.view.inputmethod.InputConnection
import android.view.inputmethod.InputContentInfo

internal open class CommitContentInputConnection(
    delegate: InputConnection,
    onConnectionClosed: (FlushableInputConnection?) -> Unit
) : InputConnectionWrapper(delegate, onConnectionClosed) {

    final override fun commitContent(
        inputContentInfo: InputContentInfo?,
        flags: Int,
        opts: Bundle?
    ): Boolean {
        // When no connection is held, false is returned, telling the input method the content was
        // not accepted.
        return currentConnection()?.commitContent(
            inputContentInfo,
            flags,
            opts
        ) ?: false
    }
}
