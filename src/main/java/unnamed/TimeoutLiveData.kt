/*
 * Runs block through a LiveDataBuilder in a coroutine scope built from the given context. k calls
 * maybeRun and l calls cancel. Once the builder's callback sets builder to null, both do nothing.
 */
package unnamed

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job

class TimeoutLiveData<T>(
  context: CoroutineContext,
  timeoutInMs: Long,
  block: suspend LiveDataScope<T>.() -> Unit,
) : androidx.lifecycle.q<T>() {

  private var builder: LiveDataBuilder<T>?

  init {
    val job = o33.a(context[Job])
    // Later elements win, so a dispatcher in context replaces Main.immediate and job replaces any
    // Job in context.
    val scope = CoroutineScope(Dispatchers.Main.immediate + context + job)
    // The builder drops itself through this callback.
    builder = LiveDataBuilder(this, block, timeoutInMs, scope) { builder = null }
  }

  override fun k() {
    super.k()
    builder?.maybeRun()
  }

  override fun l() {
    super.l()
    builder?.cancel()
  }

  suspend fun awaitCompletion() {
  }
}
