/*
 * Answers BeyondBoundsState queries from a LazyListState's layout info and visible index, and
 * forces remeasurement through it.
 */
package unnamed

class ListStateAdapter(private val state: LazyListState) : BeyondBoundsState {
    override fun itemCount(): Int {
        return this.state.layoutInfo.totalItemsCount
    }

    override fun remeasure() {
        val remeasurement = state.remeasurement
        // Does nothing while the state has no remeasurement.
        remeasurement?.forceRemeasure()
    }

    override fun hasVisibleItems(): Boolean {
        return this.state.layoutInfo.visibleItemsInfo.isNotEmpty()
    }

    override fun firstPlacedIndex(): Int {
        return this.state.firstVisibleItemIndex
    }

    override fun lastPlacedIndex(): Int {
        // last() throws on an empty visible list, so check hasVisibleItems first.
        return this.state.layoutInfo.visibleItemsInfo.last().index
    }
}
