package unnamed

import kotlinx.coroutines.ExperimentalForInheritanceCoroutinesApi
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * Redeclares value as var, so every implementation must accept writes.
 */
@OptIn(ExperimentalForInheritanceCoroutinesApi::class)
interface MutableValue<T> : MutableStateFlow<T> {
    override var value: T
}

/**
 * A MutableValue that starts at [value], backed by a MutableStateFlow.
 */
@OptIn(ExperimentalForInheritanceCoroutinesApi::class)
fun <T> MutableValue(value: T): MutableValue<T> =
    object : MutableValue<T>, MutableStateFlow<T> by MutableStateFlow(value) {}
