/*
 * Forwards a finished Deferred's outcome to a future completer: cancellation cancels the future,
 * any other failure sets it as an exception, and success sets the completed value.
 */
package unnamed

import androidx.concurrent.futures.CallbackToFutureAdapter
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Deferred

internal class DeferredCompletionCallback<T>(
	private val completer: CallbackToFutureAdapter.Completer<T>,
	private val deferred: Deferred<T>,
) : (Throwable?) -> Unit {
	override fun invoke(cause: Throwable?) {
		if (cause != null) {
			if (cause is CancellationException) completer.setCancelled()
			else completer.setException(cause)
		} else completer.set(deferred.getCompleted())
	}
}
