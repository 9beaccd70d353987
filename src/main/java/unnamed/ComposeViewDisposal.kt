/*
 * Ties an AbstractComposeView's composition to a Lifecycle: an observer disposes the composition
 * on ON_DESTROY, and the returned function removes that observer.
 */
package unnamed

import androidx.compose.ui.platform.AbstractComposeView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.*

fun AbstractComposeView.disposeWhenDestroyed(lifecycle: Lifecycle): () -> Unit = configureDisposal(lifecycle)

private fun AbstractComposeView.configureDisposal(lifecycle: Lifecycle): () -> Unit {
    // DESTROYED is the lowest state, so this fails only on an already destroyed lifecycle.
    if (lifecycle.currentState <= Lifecycle.State.DESTROYED) {
        error("Cannot configure $this to disposeComposition at Lifecycle ON_DESTROY: ${lifecycle}is already destroyed")
    }

    val observer = LifecycleEventObserver { owner, event -> onLifecycleEvent(owner, event) }

    lifecycle.addObserver(observer)

    // Calling this before destruction stops the automatic disposal.
    return { lifecycle.removeObserver(observer) }
}

private fun AbstractComposeView.onLifecycleEvent(owner: LifecycleOwner, event: Lifecycle.Event) {
    if (event == Lifecycle.Event.ON_DESTROY) {
        disposeComposition()
    }
}
