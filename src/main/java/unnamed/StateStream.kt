package unnamed

/** The name the app's interfaces use for a state flow. */
typealias StateStream<T> = kotlinx.coroutines.flow.StateFlow<T>
