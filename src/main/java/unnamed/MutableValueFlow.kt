package unnamed

/** A state flow whose value can be set, under the name several presenters give it. */
typealias MutableValueFlow<T> = kotlinx.coroutines.flow.MutableStateFlow<T>
