/*
 * Shows a HighlightNotePopup as a dropdown from the text view and moves it when its computed
 * position changes. show refreshes the popup before reading its position, so the position matches
 * the refreshed content.
 */
package unnamed

import android.graphics.Point
import android.widget.TextView

internal class HighlightPopupController(
    private val textView: TextView,
    highlightRange: SelectionRangeCalculator,
    listener: TextSelectionActionModeCallback.SelectionListener,
    onBack: () -> Unit
) {
    private val popup = HighlightNotePopup(textView, highlightRange, listener, onBack)

    private var lastPosition: Point? = null

    fun hide() {
        popup.dismiss()
    }

    fun show() {
        popup.refresh()

        val position = popup.getPopupPosition()
        // A new position dismisses an open popup so the check below reopens it at the new offset.
        // The first call always differs from the initial null.
        if (lastPosition != position) {
            lastPosition = position
            if (popup.isShowing) popup.dismiss()
        }

        if (!popup.isShowing) {
            popup.showAsDropDown(textView, position.x, position.y)
        }
    }
}
