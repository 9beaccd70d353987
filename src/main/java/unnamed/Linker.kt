package unnamed

import android.view.View

/**
 * Marks a text view that acts as a link: screen readers read it as [label] followed by [role]
 * (e.g. "Open support screen, Button"). The view's click listener is set by the caller.
 */
object Linker {
    fun linkify(view: View, label: String, role: String) = AccessibilityUtils.setAccessibilityLabel(view, label, role)
}
