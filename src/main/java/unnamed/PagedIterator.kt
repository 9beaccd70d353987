/*
 * Iterates over measurables that the loader lambda fetches page by page, given the page number and
 * the paging info. Each loaded page is appended to one growing buffer that bufferIndex walks. A
 * new page is fetched only when the index reaches the end of the buffer, and pageCount limits how
 * many pages are requested.
 */
package unnamed

import androidx.compose.ui.layout.Measurable

class PagedIterator : Iterator<Measurable>  { // Not nullable
    var buffer: MutableList<Measurable> = mutableListOf();
    var bufferIndex: Int = 0;
    var pagesLoaded: Int = 0;
    var pageCount: Int = 0;
    var loader: (Int, PagingInfo) -> List<Measurable> = { w, r -> listOf<Measurable>() };

    // Returns the next buffered item, loading the next page when the buffer is used up.
    fun fetchNext(paging: PagingInfo = PagingInfo()): Measurable  {

        if (this.bufferIndex < this.buffer.size) {
            val element: Measurable = this.buffer.get(this.bufferIndex);
            this.bufferIndex = this.bufferIndex + 1;
            return element;
        }

        // Once every page has been requested and the buffer is used up, there is nothing left to
        // return.
        if (this.pagesLoaded >= this.pageCount) {
            throw IndexOutOfBoundsException("No item returned at index call. Index: ${this.pagesLoaded}")
        }

        val page: List<Measurable> = this.loader.invoke(this.pagesLoaded, paging);
        this.pagesLoaded = this.pagesLoaded + 1;

        // An empty page is skipped by trying the next one; the recursion ends at pageCount.
        if (page.isEmpty()) {
            return this.fetchNext(paging);
        }

        // For example, an empty buffer plus the page [a, b, c] returns a and leaves bufferIndex at
        // 1, so the next two calls return b and c from the buffer.
        val returnable = page.first();
        this.buffer.addAll(page);
        this.bufferIndex = this.bufferIndex + 1;

        return returnable;


    }

    override fun next(): Measurable  { // Not nullable
        return this.fetchNext();
    }

    override operator fun hasNext(): Boolean {
        return this.bufferIndex < this.buffer.size || this.pagesLoaded < this.pageCount;
    }
}
