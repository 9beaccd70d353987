/*
 * Callback contract for an input connection's editor updates (extracted text, selection and
 * composition ranges, cursor anchor info), plus hooks to finish input, reset state and report
 * activity.
 */
package unnamed

import android.view.inputmethod.CursorAnchorInfo
import android.view.inputmethod.ExtractedText

interface InputConnectionListener {
	fun updateExtractedText(token: Int, text: ExtractedText)

	fun updateSelection(selectionStart: Int, selectionEnd: Int, compositionStart: Int, compositionEnd: Int)

	fun finishInput()

	fun updateCursorAnchorInfo(cursorAnchorInfo: CursorAnchorInfo)

	fun resetState()

	fun isActive(): Boolean
}
