package unnamed

import kotlinx.coroutines.CoroutineScope

fun <T> CoroutineScope.collectIn(
    flow: Flow<T>,
    collector: (T) -> Unit,
) {
    // Returns at once; collection runs in a child coroutine of this scope.
    launch {
        flow.collect { collector(it) }
    }
}
