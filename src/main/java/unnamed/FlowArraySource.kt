/*
 * A value source built from other sources; sources defaults to empty.
 */
package unnamed

interface FlowArraySource<T> : ValueSource<T> {
    val sources: Array<ValueSource<*>>
        get() = EMPTY_SOURCE_ARRAY
    val flows: Array<ValueSource<*>>
}
