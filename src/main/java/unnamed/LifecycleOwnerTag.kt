/*
 * Stores a LifecycleOwner in a view tag and finds it by walking up from the view through its View
 * parents, returning the nearest tagged owner.
 */
package unnamed

import android.view.View
import androidx.lifecycle.LifecycleOwner

@get:JvmName("get")
internal val View.lifecycleOwner: LifecycleOwner? get() {
    return generateSequence(this) { it.parent as? View }
        .mapNotNull { it.getTag(ViewIds.view_tree_lifecycle_owner) }
        .filterIsInstance<LifecycleOwner>()
        .firstOrNull()
}

@JvmName("set")
internal fun View.setLifecycleOwner(lifecycleOwner: LifecycleOwner?) = setTag(ViewIds.view_tree_lifecycle_owner, lifecycleOwner)
