/*
 * Wraps a coroutine Continuation as an Android OutcomeReceiver through
 * ContinuationOutcomeReceiver.
 */
package unnamed

import android.os.OutcomeReceiver
import kotlin.coroutines.Continuation

fun <R : Any, E : Throwable> Continuation<R>.toOutcomeReceiver(): OutcomeReceiver<R, E> {
  return ContinuationOutcomeReceiver(continuation = this)
}
