/*
 * Builds a span Style from the spanner's default font, passed through x, coloured with
 * colorNegative.
 */
package unnamed

import com.sysdata.htmlspanner.style.Style

class NegativeColorSpanStyle(private val resourceProvider: ResourceProvider) : StyleSpanner() {
    override fun buildStyle(): Style {
        return Style().x(spanner.fontResolver.defaultFont).setColor(
            resourceProvider.getColor(ColorRes.colorNegative)
        )
    }
}
