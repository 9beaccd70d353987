/*
 * Writes a block element's style through the SpanWriter and, when the written style's f() is
 * BLOCK, ends the existing text with one newline so consecutive blocks are separated.
 */
package unnamed;

import android.text.SpannableStringBuilder;

import com.sysdata.htmlspanner.style.Style;

public class BlockElementHandler extends StyleSpanner {

    private Style style;

    public BlockElementHandler(Style blockStyle) {
        this.style = blockStyle;
    }

    @Override
    public void appendLineBreak(HtmlElement element, SpannableStringBuilder ssBuilder, SpanWriter spanWriter) {
        Style w = spanWriter.write(element, getStyle());
        // Skips an empty builder and text already ending in '\n', so no leading or doubled break
        // is added.
        if (ssBuilder.length() > 0 && w.f() == Style.DisplayStyle.BLOCK && ssBuilder.charAt(ssBuilder.length() - 1) != '\n') {
            ssBuilder.append('\n');
        }
    }

    @Override
    public Style getStyle() {
        // When g() is null the style is replaced by x() applied to the provider's typeface, and
        // the result is stored in the field.
        if (style.g() == null) {
            style = style.x(getFontProvider().getTypeface("source-sans-pro-regular"));
        }
        return style;
    }

}
