package unnamed

import android.view.View

@get:JvmName("get")
internal val View.lifecycleOwner: Ki1? get() {
    // Walks from this view up through its parents; the nearest tagged view wins, stopping at a
    // non-View parent.
    return generateSequence(this) { it.parent as? View }
        .mapNotNull { it.getTag(ViewIds.view_tree_lifecycle_owner) }
        .filterIsInstance<Ki1>()
        .firstOrNull()
}

@JvmName("set")
internal fun View.setLifecycleOwner(lifecycleOwner: Ki1?) = setTag(ViewIds.view_tree_lifecycle_owner, lifecycleOwner)
