/*
 * Computes an item's offset from the layout size, item size, paddings and position;
 * StartArrangement ignores every input and always returns 0.
 */
package unnamed

interface ItemArrangement {
    object StartArrangement : ItemArrangement {
        override fun arrange(
            layoutSize: Int,
            itemSize: Int,
            beforeContentPadding: Int,
            afterContentPadding: Int,
            itemIndex: Int,
            itemCount: Int,
        ): Int = 0

        override fun toString(): String = "Start"
    }

    /**
     * Return the offset of the item
     */
    fun arrange(
        layoutSize: Int,
        itemSize: Int,
        beforeContentPadding: Int,
        afterContentPadding: Int,
        itemIndex: Int,
        itemCount: Int
    ): Int
}
