/*
 * Pairs an index-to-key function with composable content drawn per index.
 */
package unnamed

import androidx.compose.runtime.Composable

class LazyListItem(
    override val key: (index: Int) -> Any,
    val item: @Composable WhatsNewLayoutScope.(index: Int) -> Unit,
) : IntervalContent.KeyedContent
