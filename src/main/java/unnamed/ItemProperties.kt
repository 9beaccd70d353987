package unnamed

import com.urbanairship.android.layout.property.Size

/** Holds the size of an item. */
internal data class ItemProperties(
    val size: Size?
)
