/*
 * Turns an HTML anchor element into a CustomURLSpan over the given output range, classifying the
 * link from its attributes before looking at its href.
 */
package unnamed;

import android.text.SpannableStringBuilder;

import com.belrelor.android.app.native_pages.spans.CustomURLSpan;
import com.belrelor.android.app.native_pages.utils.LinkType;

public class HtmlLinkTagHandler extends SpanTagHandler {
    @Override
    public void handleTag(HtmlElement node, SpannableStringBuilder output, int startIdx, int endIdx, SpanWriter spanWriter) {
        final String hrefValue = node.getAttribute("href");
        LinkType linkType;
        String interPageLinkKey = null;
        String lineageId = null;

        // Checks run in priority order and the first match wins: the rollover class beats any
        // lineage or identifier attribute, a lineage id beats a pages identifier, and the href
        // counts only when none of those are present. E.g. an element with data-link-lineage-id
        // and an href starting with # becomes INTER_PAGE.
        if (node.hasAttribute("class") && node.getAttribute("class").equals("rollover-highlighted-text")) {
            linkType = LinkType.DEFINITION;
        } else if (node.hasAttribute("data-link-lineage-id")) {
            linkType = LinkType.INTER_PAGE;
            lineageId = node.getAttribute("data-link-lineage-id");
        } else if (node.hasAttribute("data-pages-link-identifier")) {
            linkType = LinkType.INTER_PAGE;
            interPageLinkKey = node.getAttribute("data-pages-link-identifier");
        } else if (hrefValue != null && hrefValue.startsWith("#")) {
            linkType = LinkType.INTRA_PAGE;
        } else if (hrefValue != null) {
            linkType = LinkType.EXTERNAL;
        } else {
            return; // no href and no link attributes: nothing to link
        }
        // hrefValue can still be null here for DEFINITION and INTER_PAGE links, and at most one of
        // interPageLinkKey and lineageId is set.
        CustomURLSpan link =
                new CustomURLSpan(hrefValue, new LinkAttributes(linkType, interPageLinkKey,
                        lineageId));
        spanWriter.setSpan(link, startIdx, endIdx);
    }
}
