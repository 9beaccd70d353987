package unnamed

/** The app's name for any kotlinx Flow. */
typealias Flow2<T> = kotlinx.coroutines.flow.Flow<T>
