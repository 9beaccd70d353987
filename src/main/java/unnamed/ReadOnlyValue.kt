package unnamed

/** A state that its readers can't set, under the name the presentation index manager hands it out by. */
typealias ReadOnlyValue<T> = kotlinx.coroutines.flow.StateFlow<T>
