package unnamed

import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext

/**
 * Treats a [ChildCancelledException] from a child as handled; any other cause goes to [cancelWith].
 */
private class ExceptionAwareCoroutine<T>(
    context: CoroutineContext,
    continuation: Continuation<T>,
) : ScopedCoroutine<T>(context, continuation) {

  /**
   * ChildCancelledException counts as handled. For any other exception, the result of cancelWith
   * decides.
   */
  override fun handleException(exception: Throwable): Boolean {
    return if (exception is ChildCancelledException) {
      true
    } else {
        cancelWith(exception)
    }
  }
}
