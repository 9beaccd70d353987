/*
 * Disposable-effect result that calls onStop on its listener, if any, when disposed.
 */
package unnamed

import androidx.compose.runtime.DisposableEffectResult

class ReleaseHandle(private val listener: ListenerCallbacks?) : DisposableEffectResult {
    override fun dispose() {
        listener?.onStop()
    }
}
