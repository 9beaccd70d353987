package unnamed

import androidx.compose.runtime.State

/**
 * Read access to a single value of type T: Compose's State.
 */
public typealias ValueHolder2<T> = State<T>
