/*
 * Relays editor state from a view's input connection to the system input method service, passing
 * the view on every call so the manager targets it. The service is resolved from the view's
 * context on first use and reused afterwards.
 */
package unnamed

import android.content.Context
import android.os.Build
import android.view.View
import android.view.inputmethod.CursorAnchorInfo
import android.view.inputmethod.ExtractedText
import android.view.inputmethod.InputMethodManager
import androidx.activity.Api34Impl

/**
 * Concrete implementation of [InputConnectionListener].
 *
 * This class does nothing more than forwarding all incoming calls to [InputMethodManager] via
 * [view].
 */
internal class InputMethodBridge(private val view: View) : InputConnectionListener {
    /**
     * LazyThreadSafetyMode.NONE skips locking, so the one-time lookup assumes single-thread
     * access.
     */
    private val inputMethodManagerLazy = lazy(LazyThreadSafetyMode.NONE) {
        view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    }

    private val inputMethodManager: InputMethodManager
        get() = inputMethodManagerLazy.value

    private val connectionHelper = androidx.core.view.e(view)

    override fun updateExtractedText(token: Int, extractedText: ExtractedText) {
        inputMethodManager.updateExtractedText(view, token, extractedText)
    }

    /**
     * Both the selection and the composition ranges are reported together, so the input method
     * sees them in one update.
     */
    override fun updateSelection(selectionStart: Int, selectionEnd: Int, compositionStart: Int, compositionEnd: Int) {
        inputMethodManager.updateSelection(view, selectionStart, selectionEnd, compositionStart, compositionEnd)
    }

    override fun finishInput() {
        // Finishing input is reported as a restart of input on this view.
        inputMethodManager.restartInput(view)
    }

    override fun updateCursorAnchorInfo(cursorAnchorInfo: CursorAnchorInfo) {
        inputMethodManager.updateCursorAnchorInfo(view, cursorAnchorInfo)
    }

    override fun resetState() {
        // reportPerceptible is only available from API 34, so on older versions resetState does
        // nothing.
        if (Build.VERSION.SDK_INT >= 34) {
            Api34Impl.reportPerceptible(inputMethodManager, view)
        }
    }

    /**
     * Reports whether the input method is currently serving this view.
     */
    override fun isActive(): Boolean =
        inputMethodManager.isActive(view)
}
