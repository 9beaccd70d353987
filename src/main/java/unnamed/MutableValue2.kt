package unnamed

/**
 * The app's name for a kotlinx MutableStateFlow: a state flow whose value can be set.
 */
typealias MutableValue2<T> = kotlinx.coroutines.flow.MutableStateFlow<T>

/** A MutableValue2 that starts at [value]. */
fun <T> MutableValue2(value: T): MutableValue2<T> = kotlinx.coroutines.flow.MutableStateFlow(value)
