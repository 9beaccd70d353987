package unnamed

import android.view.LayoutInflater
import android.view.View

/** View binding of layout highlight_note_popup: the back, note and colour buttons. */
class HighlightNotePopupBinding private constructor(val root: View) {
    val back: View = root.requireViewById<View>(R.id.back)
    val note: View = root.requireViewById<View>(R.id.note)
    val yellow: View = root.requireViewById<View>(R.id.yellow)
    val green: View = root.requireViewById<View>(R.id.green)
    val red: View = root.requireViewById<View>(R.id.red)

    fun setYellowActive(active: Boolean) = setActive(yellow, active)
    fun setGreenActive(active: Boolean) = setActive(green, active)
    fun setRedActive(active: Boolean) = setActive(red, active)

    /** An active colour (a note of it covers the selection) shows selected and full strength. */
    private fun setActive(button: View, active: Boolean) {
        button.isSelected = active
        button.alpha = if (active) 1f else 0.6f
    }

    fun invalidate() = root.invalidate()

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): HighlightNotePopupBinding =
            HighlightNotePopupBinding(inflater.inflate(R.layout.highlight_note_popup, null, false))
    }
}
