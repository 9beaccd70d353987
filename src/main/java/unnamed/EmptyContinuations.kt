/*
 * Holds one shared zero-length continuation array, exposed as a static Java field.
 */
package unnamed

import kotlin.coroutines.Continuation

object EmptyContinuations {
    @JvmField
    val EMPTY_CONTINUATIONS: Array<Continuation<Unit>> = emptyArray()
}
