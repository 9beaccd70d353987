package unnamed

/**
 * A flow whose collect never completes normally: the app's name for a kotlinx SharedFlow. [Flow2]
 * is its name for any kotlinx Flow.
 */
typealias Flow3<T> = kotlinx.coroutines.flow.SharedFlow<T>

typealias Flow2<T> = kotlinx.coroutines.flow.Flow<T>
