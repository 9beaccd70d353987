package unnamed

/**
 * The fetch state under the name the tree and content-id flows use. Kotlin reaches the state
 * classes (Loading, Success...) only through [ContentIdState] itself.
 */
typealias ContentIdList<T> = ContentIdState<T>

/** A successful state's value under the name the content-materials callers use. */
val <T> ContentIdState.Success<T>.contentId: T
    get() = value

/** A failed state's error under the name the content-materials callers use. */
val ContentIdState.Failure.exception: Throwable
    get() = error
