/*
 * Wraps a page count, a key function and page content into one item list, which is built once at
 * construction and returned by every call to i().
 */
package unnamed

import androidx.compose.runtime.Composable

private class PagerItemProvider(
    private val pageContent: @Composable hZ1.(index: Int) -> Unit,
    private val key: (index: Int) -> Any,
    private val pageCount: Int,
) : Qe1<UY1>() {

    /**
     * The list is built eagerly, so it reflects only the pageCount the provider was constructed
     * with.
     */
    private val items: x61<UY1> = oB1<UY1>().apply {
        a(
            pageCount,
            UY1(
                key,
                pageContent
            )
        )
    }

    override fun i(): x61<UY1> = items
}
