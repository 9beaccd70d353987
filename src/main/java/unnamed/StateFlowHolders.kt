package unnamed

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/** A holder that starts with this value. */
fun <T> T.stateOf(): MutableStateFlow<T> = MutableStateFlow(this)

/** The holder's value, observed without the right to set it. */
fun <T> MutableStateFlow<T>.readOnly(): StateFlow<T> = asStateFlow()
