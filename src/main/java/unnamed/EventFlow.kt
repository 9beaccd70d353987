package unnamed

/**
 * The app's names for kotlinx shared flows: an [EventFlow] hands each value to the collectors
 * present, and a [MutableEventFlow] is one that values can also be emitted into.
 */
typealias MutableEventFlow<T> = kotlinx.coroutines.flow.MutableSharedFlow<T>

typealias EventFlow<T> = kotlinx.coroutines.flow.SharedFlow<T>
