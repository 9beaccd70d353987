/*
 * Callbacks for index jumps, layout changes and scroll deltas, run within receiver scopes; the
 * overscroll effect defaults to null.
 */
package unnamed

interface LazyListScrollObserver {

    fun getOverscrollEffect(): ScrollEffect? {
        return null
    }

    fun IndexListener.onScrollToIndex(firstVisibleItemIndex: Int)

    fun ScrollObserverScope.onLayoutChanged(layoutInfo: ListLayoutInfo)

    fun ScrollObserverScope.onScroll(delta: Float, layoutInfo: ListLayoutInfo)

}
