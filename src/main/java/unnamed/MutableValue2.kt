package unnamed

/**
 * The app's name for a kotlinx MutableStateFlow: a state flow whose value can be set.
 */
typealias MutableValue2<T> = kotlinx.coroutines.flow.MutableStateFlow<T>

/** A MutableValue2 that starts at [value]. */
fun <T> MutableValue2(value: T): MutableValue2<T> = kotlinx.coroutines.flow.MutableStateFlow(value)

/** The value under the call names Kotlin callers use (Java callers reach the flow's own). */
fun <T> MutableValue2<T>.getValue(): T = value

fun <T> MutableValue2<T>.setValue(value: T) {
    this.value = value
}
