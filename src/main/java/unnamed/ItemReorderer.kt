package unnamed

interface ItemReorderer {

    /**
     * Implementations receive sortingItems together with the from and to positions.
     */
    fun reorder(
        sortingItems: SortingItems,
        from: Int,
        to: Int
    )
}
