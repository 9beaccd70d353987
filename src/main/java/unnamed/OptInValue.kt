package unnamed

/**
 * A flow that exposes its current value: the app's name for a kotlinx StateFlow.
 */
public typealias OptInValue<T> = kotlinx.coroutines.flow.StateFlow<T>
