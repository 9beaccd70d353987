package unnamed

import android.content.Context
import android.view.View
import android.view.inputmethod.CursorAnchorInfo
import android.view.inputmethod.ExtractedText
import android.view.inputmethod.InputMethodManager
import androidx.core.view.e
import androidx.compose.ui.text.input.PlatformTextInputService

@Deprecated(
    "Only exists to support the legacy TextInputService APIs. It is not used by any " +
        "Compose code. A copy of this class in foundation is used by the legacy BasicTextField."
)
internal class AndroidLegacyTextInputService(
    private val view: View,
) : PlatformTextInputService {

    /**
     * The manager is looked up on first use, not at construction; NONE adds no locking, so
     * simultaneous first access from several threads is not guarded.
     */
    private val inputMethodManagerLazy: Lazy<InputMethodManager> =
        lazy(mode = LazyThreadSafetyMode.NONE) {
            view.context
                .getSystemService(Context.INPUT_METHOD_SERVICE)
                    as InputMethodManager
        }

    private inline val inputMethodManager: InputMethodManager
        get() = inputMethodManagerLazy.value

    private val inputConnectionHelper = e(view)

    /**
     * Update the state of the editor as seen by the system.
     */
    override fun updateExtractedText(
        token: Int,
        extractedText: ExtractedText,
    ) {
        // Each call passes view, so the system applies the update to this view's editor only.
        inputMethodManager.updateExtractedText(view, token, extractedText)
    }

    /**
     * Update selection anchor location as seen by the system.
     *
     * @param selectionStart start of the selected range, measured in characters from the beginning
     *                       of the editor's text.
     * @param selectionEnd end of the selected range, measured in characters from the beginning
     *                     of the editor's text.
     * @param compositionStart start of the composing text range, measured in characters from the
     *                         beginning of the editor's text.
     * @param compositionEnd end of the composing text range, measured in characters from the
     *                       beginning of the editor's text.
     */
    override fun updateSelection(
        selectionStart: Int,
        selectionEnd: Int,
        compositionStart: Int,
        compositionEnd: Int,
    ) {
        inputMethodManager.updateSelection(
            view, selectionStart, selectionEnd, compositionStart, compositionEnd
        )
    }

    override fun restartInput() {
        // Makes the input method drop its state for view and start input again.
        inputMethodManager.restartInput(view)
    }

    /**
     * Notify the system that the state of the CursorAnchorInfo (the selection region or the
     * cursor location) is changed.
     *
     * @param cursorAnchorInfo The new CursorAnchorInfo.
     */
    override fun updateCursorAnchorInfo(
        cursorAnchorInfo: CursorAnchorInfo,
    ) {
        inputMethodManager.updateCursorAnchorInfo(view, cursorAnchorInfo)
    }

    /**
     * Showing and hiding the keyboard go through inputConnectionHelper, not inputMethodManager.
     */
    override fun showSoftwareKeyboard() {
        inputConnectionHelper.b()
    }

    override fun hideSoftwareKeyboard() {
        inputConnectionHelper.a()
    }

    override fun isActive(): Boolean {
        // True only when the input method is active for this particular view.
        return inputMethodManager.isActive(view)
    }
}
