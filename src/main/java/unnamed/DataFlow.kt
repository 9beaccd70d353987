package unnamed

import kotlinx.coroutines.flow.MutableStateFlow

/** A value the course's screens share and watch, empty (null) until it is first known. */
typealias DataFlow<T> = MutableStateFlow<T?>
