package unnamed

/**
 * Any Throwable from operation is stored in Failure, not rethrown.
 */
suspend fun MutableValue<DiscussionState>.trackOperation(operation: suspend () -> Unit) {
    value = DiscussionState.Loading()

    try {
        operation()
        value = DiscussionState.Success()
    } catch (throwable: Throwable) {
        value = DiscussionState.Failure(throwable)
    }
}
