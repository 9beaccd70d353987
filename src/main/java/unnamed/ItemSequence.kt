/*
 * Exposes items as a Sequence, and by default count walks the whole sequence on each read.
 */
package unnamed

interface ItemSequence<T> {
    fun sequence(): Sequence<T>

    val count: Int
        get() = sequence().count()
}
