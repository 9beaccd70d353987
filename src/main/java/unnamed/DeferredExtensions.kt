/*
 * Exposes a Deferred as a ListenableFuture: the adapter registers a completion handler that
 * mirrors the result, and the tag labels the future for debugging.
 */
package unnamed

import androidx.concurrent.futures.CallbackToFutureAdapter
import com.google.common.util.concurrent.ListenableFuture
import kotlinx.coroutines.Deferred

fun <T> Deferred<T>.asListenableFuture(tag: Any? = "Deferred.asListenableFuture"): ListenableFuture<T> =
	CallbackToFutureAdapter.getFuture { completer ->
		invokeOnCompletion(DeferredCompletionCallback(completer, this))
		return@getFuture tag
	}
