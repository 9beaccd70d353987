/*
 * Wraps suspend actions so that ordinary exceptions become Failure values instead of propagating.
 * Cancellation is always rethrown, so cancelling the caller still stops the work. The helpers
 * return a single ContentIdState, a pair of them, a Flow of them, or a nullable value with a
 * callback.
 */
package unnamed

import java.util.concurrent.CancellationException
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import unnamed.ContentIdState
import unnamed.ContentIdState as Outcome

object CoroutineRunner2 {

    // Runs the action in a child coroutine; failures other than cancellation become Outcome.Failure.
    @JvmStatic
    private suspend fun <T> asyncBlock(
        action: suspend () -> T
    ): Deferred<Outcome<T>> = coroutineScope {
        // Each Exception is caught inside the async body, so an ordinary failure never cancels the
        // surrounding scope.
        async {
            try {
                Outcome.Success(action())
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                Outcome.Failure(e)
            }
        }
    }

    @JvmStatic
    suspend fun <T, V> awaitPair(
        firstAction: suspend () -> T,
        secondAction: suspend () -> V
    ): Pair<Outcome<T>, Outcome<V>> {
        val firstOutcome = asyncBlock(firstAction)
        val secondOutcome = asyncBlock(secondAction)

        // Both results are Outcome values, so one failed action does not stop the other result
        // being returned.
        return firstOutcome.await() to secondOutcome.await()
    }

    @JvmStatic
    fun <T> asFlow(
        action: suspend () -> T
    ): Flow<ContentIdState<T>> = flow {
        // Loading is always emitted first, followed by exactly one Success or Failure.
        emit(ContentIdState.Loading)
        try {
            emit(ContentIdState.Success(action()))
        } catch (e: CancellationException) {
            // Rethrowing keeps a cancelled collector from receiving a Failure emission.
            throw e
        } catch (e: Exception) {
            emit(ContentIdState.Failure(e))
        }
    }

    @JvmStatic
    suspend fun <T> runCatching(
        action: suspend () -> T
    ): ContentIdState<T> {
        return try {
            ContentIdState.Success(action())
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            ContentIdState.Failure(e)
        }
    }

    @JvmStatic
    suspend fun <T> runWithErrorHandler(
        action: suspend () -> T,
        onError: suspend (Throwable) -> Unit
    ): T? {
        // Only Exception subclasses reach onError; other Throwables propagate unchanged.
        try {
            return action()
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            onError(e)
        }
        // Null is returned after onError runs, which matches the value returned when the action
        // itself yields null.
        return null
    }
}
