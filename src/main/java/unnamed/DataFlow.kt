package unnamed

/** A value the course's screens share and watch, empty (null) until it is first known. */
typealias DataFlow<T> = MutableValue2<T?>
