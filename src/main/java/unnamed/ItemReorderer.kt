package unnamed

interface ItemReorderer {

    /**
     * Implementations receive sortingItems together with the from and to positions.
     */
    fun reorder(
        sortingItems: SortingItems,
        from: Int,
        to: Int
    ): Unit = onItemMoved(sortingItems, from, to)

    /** The name the sorting answer view implements; an implementation overrides one of the two. */
    fun onItemMoved(sortingItems: SortingItems, from: Int, to: Int): Unit = reorder(sortingItems, from, to)
}
