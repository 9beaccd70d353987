/*
 * Keeps a p of Result2 and a Success future privately, adding no members.
 */
package unnamed

import androidx.lifecycle.p

internal class StateFutureWrapper(
    private val state: p<ResultStates.Result2>,
    private val future: ResultFuture<ResultStates.Result2.Success>
) : ResultStates {
}
