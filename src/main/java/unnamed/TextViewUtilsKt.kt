package unnamed

import android.view.View
import android.widget.TextView

/**
 * Sets the text and hides the view when the text is null or blank.
 * @param text if it is null or blank ("\n"), will hide.
 */
fun TextView.setTextOrHide(text: String?) {
    // Text is set even when the view gets hidden, so blank input still replaces old text.
    setText(text)
    visibility =
        if (text?.isNotBlank() == true) View.VISIBLE
        else View.GONE
}
