package unnamed

import androidx.compose.ui.Modifier

/**
 * Runs block under the owner's snapshot observer. It uses the scope from b2, or when that is null
 * it creates a ReadObserverScope for this node and passes it to t2.
 */
internal inline fun <T> T.observeModifierReads(
    noinline block: () -> Unit
) where T : Modifier.Node, T : BaseScreenCloseable {
    val onChangedExecutor = b2() ?: ReadObserverScope(this).also {
        t2(it)
    }

    requireOwner(this).snapshotObserver.observeReads(
        onChangedExecutor,
        ReadObserverScope.onReadsChanged(),
        block
    )
}
