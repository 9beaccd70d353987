package unnamed

import android.text.Html
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.URLSpan
import com.belrelor.android.app.native_pages.spans.CustomURLSpan
import com.belrelor.android.app.native_pages.utils.LinkType

/**
 * Turns a page's HTML into styled text. The HTML-to-spans library the app was built with isn't
 * served; Android's own Html does the work.
 */
class HtmlSpanner {
    /**
     * Each link becomes the page's link span, of its kind as the link tag handler
     * ([HtmlLinkTagHandler]) reads an href: "#..." leads to a block of the page, any other href out
     * of it (Android's Html keeps no other attribute of a link).
     */
    fun fromHtml(html: String): Spannable = SpannableStringBuilder(Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY)).apply {
        for (link in getSpans(0, length, URLSpan::class.java)) {
            val type = if (link.url.startsWith("#")) LinkType.INTRA_PAGE else LinkType.EXTERNAL
            setSpan(CustomURLSpan(link.url, LinkAttributes(type, null, null)), getSpanStart(link), getSpanEnd(link), getSpanFlags(link))
            removeSpan(link)
        }
    }
}
