package unnamed

/**
 * The app's name for a kotlinx MutableSharedFlow: a shared flow that values can also be emitted
 * into.
 */
typealias MutableEventFlow<T> = kotlinx.coroutines.flow.MutableSharedFlow<T>
