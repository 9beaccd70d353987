package unnamed

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.s

/**
 * A custom [s] that allows us to hook into the accessibility node info
 * for a [RecyclerView]
 */
class RecyclerAccessibilityDelegate(recyclerView: RecyclerView) : s(recyclerView) {
    override fun g(host: View, info: NodeInfoCompat) {
        // Set after super so that this empty info (0 rows, 0 columns, not hierarchical) replaces
        // anything super set.
        super.g(host, info)

        // Report empty collection info for the list
        val collectionInfo = NodeInfoCompat.CollectionInfo.obtain(0, 0, false)
        info.setCollectionInfo(collectionInfo)
    }
}
