package unnamed

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat
import androidx.recyclerview.widget.RecyclerViewAccessibilityDelegate

/**
 * A custom [s] that allows us to hook into the accessibility node info
 * for a [RecyclerView]
 */
class RecyclerAccessibilityDelegate(recyclerView: RecyclerView) : RecyclerViewAccessibilityDelegate(recyclerView) {
    override fun onInitializeAccessibilityNodeInfo(host: View, info: AccessibilityNodeInfoCompat) {
        // Set after super so that this empty info (0 rows, 0 columns, not hierarchical) replaces
        // anything super set.
        super.onInitializeAccessibilityNodeInfo(host, info)

        // Report empty collection info for the list
        val collectionInfo = AccessibilityNodeInfoCompat.CollectionInfoCompat.obtain(0, 0, false)
        info.setCollectionInfo(collectionInfo)
    }
}
