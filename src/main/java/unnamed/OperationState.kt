package unnamed

/**
 * Any Throwable from operation, other than cancellation, is stored in Failure, not rethrown.
 */
suspend fun kotlinx.coroutines.flow.MutableStateFlow<in DiscussionState>.trackOperation(operation: suspend () -> Unit) {
    value = DiscussionState.Loading()

    try {
        operation()
        value = DiscussionState.Success()
    } catch (cancellation: kotlinx.coroutines.CancellationException) {
        throw cancellation
    } catch (throwable: Throwable) {
        value = DiscussionState.Failure(throwable)
    }
}

/** The same, with the state passed first (DiscussionManager's call form). */
@JvmName("trackOperationOf")
suspend fun trackOperation(state: kotlinx.coroutines.flow.MutableStateFlow<in DiscussionState>, operation: suspend () -> Unit) =
    state.trackOperation(operation)
