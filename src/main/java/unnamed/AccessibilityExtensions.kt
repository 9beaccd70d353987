package unnamed

import android.view.View
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat.AccessibilityActionCompat

/** AccessibilityUtils.setAccessibilityInfo as an extension of the view. */
fun View.setAccessibilityInfo(info: AccessibilityNodeInfoCompat.() -> Unit) =
    AccessibilityUtils.setAccessibilityInfo(this, info)

/** Names what a click on the node does ("double tap to [description]"). */
fun AccessibilityNodeInfoCompat.setActionDescription(description: CharSequence) =
    addAction(AccessibilityActionCompat(AccessibilityNodeInfoCompat.ACTION_CLICK, description))
