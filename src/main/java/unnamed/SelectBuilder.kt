package unnamed

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.DisposableHandle

/**
 * A select instance that clauses register with.
 */
public interface SelectBuilder<in R> {
    /**
     * Hands the [internalResult] of a clause to this select.
     */
    public fun resumeWithInternal(internalResult: Any?)

    /**
     * Tries to select the clause of [clauseObject] with the given [result].
     */
    public fun trySelectInternal(clauseObject: Any, result: Any?): Boolean

    /**
     * Registers the [disposableHandle] with this select.
     */
    public fun registerDisposable(disposableHandle: DisposableHandle)

    /**
     * The coroutine context of this select.
     */
    public val context: CoroutineContext
}
