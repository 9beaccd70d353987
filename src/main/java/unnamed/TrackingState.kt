package unnamed

/** Where a load stands: not started, running, done (with what it produced, if anything) or failed. */
sealed class TrackingState {
    class Idle : TrackingState()
    class Loading : TrackingState()
    class Success(val data: Any? = null) : TrackingState()
    class Failure(val throwable: Throwable) : TrackingState()
}
