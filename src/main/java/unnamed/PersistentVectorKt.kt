package unnamed

internal inline fun trieIndex(index: Int, shift: Int): Int = (index shr shift) and 0x1F

public fun <E> emptyVector(): PersistentVector<E> = SmallPersistentVector.EMPTY

// a 32-slot buffer holding the element in its first slot
internal fun bufferOf(element: Any?): Array<Any?> = arrayOfNulls<Any?>(32).also {
    it[0] = element
}

/**
 * Start of the last 32-slot block: for size 33, (33 - 1) with the low five bits cleared is 32.
 */
internal fun Int.tailStart() = (this - 1) and 0x1F.inv()
