package unnamed

import com.urbanairship.android.layout.info.h
import com.urbanairship.android.layout.info.s

/**
 * Describes layout types that contain and display an array of child layout items.
 */
internal sealed class ChildItemsLayoutInfo<C : h> : s() {
    /**
     * Every child item in a subclass must be of the same type C.
     */
    abstract val items: List<C>
}
