/*
 * Measures lazy layout items by index for beyond-bounds layout. Each index is turned into a key
 * and content type by the item provider, its content is subcomposed under that key, and every
 * resulting measurable is measured with the given constraints. Results are cached per index for as
 * long as this scope lives.
 */
package unnamed

import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.layout.Placeable
import androidx.compose.ui.layout.SubcomposeMeasureScope

/**
 * Measure scope for lazy layout items that caches the placeables measured for each item index.
 */
class LazyItemMeasureScope(
    private val itemContentFactory: ComposeUtils,
    private val subcompose: SubcomposeMeasureScope
) : BeyondBoundsMeasureScope, MeasureScope by subcompose {

    /**
     * The cast runs once, at construction, and throws if the provider is not a LazyItemProvider.
     */
    private val itemProvider =
        itemContentFactory.itemProvider.invoke() as LazyItemProvider

    private val measuredItemsByIndex = hashMapOf<Int, List<Placeable>>()

    override fun measure(index: Int, constraints: Long): List<Placeable> {
        // A cached index returns its first placeables even if later calls pass different
        // constraints.
        measuredItemsByIndex[index]?.let { return it }
        val key = itemProvider.getKey(index)
        val contentType = itemProvider.getContentType(index)
        val content = itemContentFactory.getContent(index, key, contentType)
        return subcompose.subcompose(key, content).map {
            it.measure(constraints)
        }.also {
            measuredItemsByIndex[index] = it
        }
    }
}
