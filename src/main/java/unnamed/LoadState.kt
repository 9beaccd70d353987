package unnamed

/**
 * Outcome of a load; LoadingState and EmptyState carry no data, so are singletons.
 */
sealed interface LoadState {
    class ErrorState(val throwable: Throwable) : LoadState

    class FailureState(
        val throwable: Throwable,
    ) : LoadState

    object LoadingState : LoadState

    object EmptyState : LoadState

    class LoadedState(
        private val courseProperties: CourseProperties,
    ) : LoadState

    class CrashState(val throwable: Throwable) : LoadState

    // The states of a screen's load as its view models set them.
    // Open so that a discussion's states (DiscussionState) are these states too.
    open class Idle : LoadState
    open class Loading : LoadState
    open class Success(val data: Any? = null) : LoadState
    open class Error(val throwable: Throwable) : LoadState {
        /** The same throwable, under the name the discussion screens read. */
        open val error: Throwable get() = throwable
    }
    open class Failure(throwable: Throwable) : Error(throwable)
}
