package unnamed

/**
 * Where a screen's load stands, under the names the gradebook and discussions read. Each state is
 * also the LoadState of the same name, so screens that read LoadState see it too.
 */
sealed interface TrackingState : LoadState {
    class Idle : LoadState.Idle(), TrackingState
    class Loading : LoadState.Loading(), TrackingState
    class Success(data: Any? = null) : LoadState.Success(data), TrackingState
    class Failure(throwable: Throwable) : LoadState.Failure(throwable), TrackingState {
        val error: Throwable? get() = throwable
    }
}
