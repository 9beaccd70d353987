package unnamed

/** A state a screen reads and sets: the app's name for a kotlinx MutableStateFlow. */
typealias Value<T> = kotlinx.coroutines.flow.MutableStateFlow<T>
