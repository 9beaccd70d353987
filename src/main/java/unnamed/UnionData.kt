package unnamed

/** A value of one of several types; UnionTypeAdapterFactory reads and writes it as its [value]. */
interface UnionData<T> {
    val value: T
}
