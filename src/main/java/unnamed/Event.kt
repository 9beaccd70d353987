package unnamed

/** A stream of one-off events a screen sends and its handlers collect (a kotlinx MutableSharedFlow). */
typealias Event<T> = kotlinx.coroutines.flow.MutableSharedFlow<T>
