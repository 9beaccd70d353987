package unnamed

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/** A value that changes over time and can be set, observed as a state flow. */
typealias MutableStateHolder<T> = MutableStateFlow<T>

/** A holder that starts with this value. */
fun <T> T.stateOf(): MutableStateHolder<T> = MutableStateFlow(this)

/** The holder's value, observed without the right to set it. */
fun <T> MutableStateHolder<T>.readOnly(): StateFlow<T> = asStateFlow()
