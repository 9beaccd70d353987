package unnamed

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow

/**
 * These are shared instances so that distinctImpl can recognise an already applied operator by
 * reference.
 */
private val IDENTITY_SELECTOR: (Any?) -> Any? = { it }
private val EQUALS_COMPARATOR: (Any?, Any?) -> Boolean = { a, b -> a == b }

/**
 * A flow that is StateFlow is returned as it is, without wrapping.
 */
fun <T> Flow<T>.distinct(): Flow<T> =
    if (this !is StateFlow) distinctImpl(IDENTITY_SELECTOR, EQUALS_COMPARATOR) else this

/**
 * The cast holds because the identity selector hands the comparator only values of type T.
 */
@Suppress("UNCHECKED_CAST")
public fun <T> Flow<T>.distinctWith(areEquivalent: (T, T) -> Boolean): Flow<T> =
    distinctImpl(IDENTITY_SELECTOR, areEquivalent as (Any?, Any?) -> Boolean)

public fun <T, K> Flow<T>.distinctBy(keySelector: (T) -> K): Flow<T> =
    distinctImpl(keySelector, EQUALS_COMPARATOR)

// Returns this flow unchanged when it already applies the same selector and comparator.
private fun <T> Flow<T>.distinctImpl(
    keySelector: (T) -> Any?,
    areEquivalent: (Any?, Any?) -> Boolean
): Flow<T> =
    if (this is DistinctUntilChangedFlow && this.keySelector === keySelector && this.areEquivalent === areEquivalent) {
        this
    } else {
        DistinctUntilChangedFlow(this, keySelector, areEquivalent)
    }
