package unnamed

/** A stream of values under the name the page's text providers use. */
typealias DataStream<T> = kotlinx.coroutines.flow.StateFlow<T>
