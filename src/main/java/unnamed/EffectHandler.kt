/*
 * Runs a disposable effect once composition remembers this observer and disposes its result when
 * forgotten; abandonment does nothing.
 */
package unnamed

import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.RememberObserver

private class EffectHandler(private val effect: DisposableEffectScope.() -> DisposableEffectResult) :
    RememberObserver {
    private var disposable: DisposableEffectResult? = null

    override fun onForgotten() {
        disposable?.dispose()
        // Clearing the result keeps a repeated forget from disposing twice.
        disposable = null
    }

    override fun onAbandoned() {
    }

    override fun onRemembered() {
        disposable = ComposeEffectHelper.disposableEffectScope().effect()
    }
}
