/*
 * Adapts a Future to a coroutine DisposableHandle, where disposing cancels the future without
 * interrupting a task already running.
 */
package unnamed

import kotlinx.coroutines.DisposableHandle

import java.util.concurrent.Future

internal class FutureDisposableHandle(private val future: Future<*>) : DisposableHandle {
    override fun dispose() {
        future.cancel(false)
    }

    override fun toString(): String = "DisposableFutureHandle[$future]"
}
