package unnamed

/**
 * Where a load stands, under the name the view models use: the LoadState states, reachable as
 * TrackingState.Idle and so on (a type alias can't reach nested classes). DiscussionState's
 * states are these states too.
 */
sealed interface TrackingState : LoadState {
    open class Idle : LoadState.Idle(), TrackingState
    open class Loading : LoadState.Loading(), TrackingState
    open class Success(data: Any? = null) : LoadState.Success(data), TrackingState
    open class Failure(throwable: Throwable) : LoadState.Failure(throwable), TrackingState
}
