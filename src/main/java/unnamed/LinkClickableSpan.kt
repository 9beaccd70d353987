package unnamed

import android.text.style.ClickableSpan
import android.view.View

// Clickable span that forwards clicks to its link
private class LinkClickableSpan(private val link: androidx.compose.ui.text.ClickableLink) : ClickableSpan() {
    /**
     * The clicked view is ignored, so only the wrapped link decides what happens.
     */
    override fun onClick(widget: View) {
        // Invoke the link's action
        link.click()
    }
}
