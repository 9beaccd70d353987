/*
 * Bundles a line limit, pixel sizes, a colour and one ItemStyle per ItemState into a single value.
 * The companion invoke lets callers build it through AdapterConfig(...) with other parameter
 * names, passing each argument on in order.
 */
package unnamed

import com.belrelor.android.app.questions.ui.views.common.answer_section.matching.ItemState

/**
 * As a data class, two configs with equal fields compare equal and can be copied with changes.
 */
data class AdapterConfig(
    val maxLineCount: Int,
    val dragHandleWidthPx: Int,
    val maxItemHeightPx: Int,
    val fontSizePx: Int,
    val rendererColour: Int,
    val itemStateStyles: Map<ItemState, ItemStyle>,
) {
    companion object {
        /** The matching answer view's names for the same settings. */
        operator fun invoke(
            maxLines: Int,
            dragHandleWidth: Int,
            maxItemHeight: Int,
            fontSizePx: Int,
            textColor: Int,
            styles: Map<ItemState, ItemStyle>,
        ) = AdapterConfig(maxLines, dragHandleWidth, maxItemHeight, fontSizePx, textColor, styles)
    }
}
