package unnamed

import kotlinx.coroutines.flow.MutableStateFlow

/** The value under the call names Kotlin callers use (Java callers reach the flow's own). */
fun <T> MutableStateFlow<T>.getValue(): T = value

fun <T> MutableStateFlow<T>.setValue(value: T) {
    this.value = value
}
