package unnamed

import android.view.View
import androidx.core.view.AccessibilityDelegateCompat
import androidx.core.view.ViewCompat
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat

/**
 * Helpers that set what accessibility services are told about a view.
 */
object AccessibilityUtils {
    /** Applies [info] to the view's accessibility node each time the node is built. */
    @JvmStatic
    fun setAccessibilityInfo(view: View, info: AccessibilityNodeInfoCompat.() -> Unit) {
        ViewCompat.setAccessibilityDelegate(view, object : AccessibilityDelegateCompat() {
            override fun onInitializeAccessibilityNodeInfo(host: View, node: AccessibilityNodeInfoCompat) {
                super.onInitializeAccessibilityNodeInfo(host, node)
                node.info()
            }
        })
    }

    @JvmStatic
    fun setContentDescription(node: AccessibilityNodeInfoCompat, text: CharSequence) {
        node.contentDescription = text
    }

    /** The view is read as its label followed by the role, e.g. "Open Symbols Panel, Button". */
    @JvmStatic
    fun setAccessibilityLabel(view: View, label: String, role: String) {
        view.contentDescription = label
        setAccessibilityInfo(view) { roleDescription = role }
    }

    /** [setClickLabelAndRole] under the name the page's image binder calls. */
    @JvmStatic
    fun setAccessibilityDescription(view: View, clickLabel: String, role: String) = setClickLabelAndRole(view, clickLabel, role)

    /** The view's click is announced as [clickLabel] (e.g. "double tap to Select") and the view as a [role]. */
    @JvmStatic
    fun setClickLabelAndRole(view: View, clickLabel: String, role: String) {
        setAccessibilityInfo(view) {
            addAction(AccessibilityNodeInfoCompat.AccessibilityActionCompat(AccessibilityNodeInfoCompat.ACTION_CLICK, clickLabel))
            roleDescription = role
        }
    }
}

/** Sets what the node is read as. */
fun AccessibilityNodeInfoCompat.setDescription(text: CharSequence) {
    contentDescription = text
}
