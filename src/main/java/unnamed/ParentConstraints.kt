package unnamed

import androidx.compose.ui.unit.LayoutDirection

/**
 * Returns the width and layout direction it was given, unchanged.
 */
internal class ParentConstraints(
    private val parentWidth: Int,
    private val parentLayoutDirection: LayoutDirection
) : h62.a() {
    override fun d(): LayoutDirection = parentLayoutDirection
    override fun e(): Int = parentWidth
}
