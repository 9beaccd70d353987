/*
 * Holds one page's limit, offset and result count, plus nullable next and previous strings.
 */
package unnamed

data class PaginationMetaData(
    val limit: Int,
    val next: String?,
    val offset: Int,
    val previous: String?,
    val resultsCount: Int,
)
