package unnamed

/**
 * Where a discussion request stands (a load, a submit, a vote, a delete). Its states are
 * TrackingState's (and LoadState's) states too, so code that reads them as either sees them.
 */
interface DiscussionState : TrackingState {
    /** Nothing requested yet, or reset. */
    class Idle : TrackingState.Idle(), DiscussionState

    /** A request is running. */
    class Loading : TrackingState.Loading(), DiscussionState

    /** The request finished; [data] is what it returned, if anything. */
    class Success(data: Any? = null) : TrackingState.Success(data), DiscussionState

    /** The request failed with [error]. */
    class Failure(error: Throwable) : TrackingState.Failure(error), DiscussionState
}

/** The same state as a DiscussionState: a LoadState that is not one already becomes its match. */
fun LoadState.asDiscussionState(): DiscussionState = when (this) {
    is DiscussionState -> this
    is LoadState.Loading, LoadState.LoadingState -> DiscussionState.Loading()
    is LoadState.Success -> DiscussionState.Success(data)
    is LoadState.Error -> DiscussionState.Failure(throwable)
    is LoadState.ErrorState -> DiscussionState.Failure(throwable)
    is LoadState.FailureState -> DiscussionState.Failure(throwable)
    is LoadState.CrashState -> DiscussionState.Failure(throwable)
    else -> DiscussionState.Idle()
}
