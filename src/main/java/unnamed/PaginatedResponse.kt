/*
 * Holds one page of gradeable items keyed by string, with a total count and next/previous links.
 * Subclasses supply copy. nextOffset reads the number after "offset=" in next:
 * "…?offset=20&limit=10" gives 20, a null link gives null, and a link without a numeric offset
 * throws NumberFormatException.
 */
package unnamed

abstract class PaginatedResponse(
    val count: Int,
    val next: String?,
    private val previous: String?,
    val items: Map<String, GradeableItem>
) {
    abstract fun copy(
        count: Int = this.count,
        next: String? = this.next,
        previous: String? = this.previous,
        items: Map<String, GradeableItem> = this.items
    ): PaginatedResponse

    // Reads the "offset" query parameter of the next page URL
    val nextOffset: Int?
        get() = next?.substringAfter("offset=")?.substringBefore("&")?.toInt()
}
