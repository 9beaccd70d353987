/*
 * Applies an element's inline style attribute to the inherited Style, then hands rendering to
 * DelegatingStyleHandler. Declarations are split on ";" and then ":", and each recognised property
 * updates the style in turn, so later declarations override earlier ones. Parsing happens only
 * when the spanner allows styling and the element has a style attribute.
 */
package unnamed;

import android.text.SpannableStringBuilder;

import com.sysdata.htmlspanner.style.Style;

import io.sentry.android.core.SentryLogcatAdapter;

import java.util.Locale;

public class StyleAttributeHandler extends DelegatingStyleHandler {

    public StyleAttributeHandler(StyleSpanner spanner) {
        super(spanner);
    }

    private Style parseInlineStyle(Style oldStyle, String attribute) {
        String[] attributes = attribute.split(";");
        Style newStyle = oldStyle;
        for (String style : attributes) {
            String[] pair = style.split(":");
            // One malformed declaration discards every update made so far. "color:red;;" still
            // parses, since split drops trailing empty strings, but "a:b;;c:d" does not, and
            // neither does a value containing a colon such as a URL.
            if (pair.length != 2) {
                SentryLogcatAdapter.d("StyleAttributeHandler", "Could not parse attribute: " + attribute);
                return oldStyle;
            }
            CssPropertyParser.StyleUpdater handler = CssPropertyParser.getStyleUpdater(pair[0].toLowerCase(Locale.CANADA).trim(), pair[1].toLowerCase(Locale.CANADA).trim());
            // Properties with no updater are skipped, leaving the style unchanged.
            if (handler != null) {
                newStyle = handler.updateStyle(newStyle, getSpanner());
            }
        }
        return newStyle;
    }

    @Override
    public void renderStyledNode(HtmlElement element, SpannableStringBuilder text, int start, int end, Style oldStyle, SpanWriter spanWriter) {
        String attribute = element.getAttribute("style");
        if (getSpanner().isStylingAllowed() && attribute != null) {
            super.renderStyledNode(element, text, start, end, parseInlineStyle(oldStyle, attribute), spanWriter);
        } else {
            super.renderStyledNode(element, text, start, end, oldStyle, spanWriter);
        }
    }
}
