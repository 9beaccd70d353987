/*
 * Extends MainDispatcherBase and Delayer; subclasses must supply immediateDispatcher, and timeouts
 * use Delayer's invokeOnTimeout.
 */
package unnamed

import kotlin.coroutines.CoroutineContext

public sealed class ImmediateDispatcher : MainDispatcherBase(), Delayer {
  /**
   * The qualified super<Delayer> call selects Delayer's implementation over any inherited one.
   */
  override fun invokeOnTimeout(
    timeMillis: Long,
    block: Runnable,
    context: CoroutineContext,
  ): DisposableHandle = super<Delayer>.invokeOnTimeout(
      timeMillis, block, context)

  public abstract fun immediateDispatcher(): ImmediateDispatcher
}
