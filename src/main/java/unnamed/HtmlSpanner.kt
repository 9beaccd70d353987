package unnamed

import android.graphics.Color
import android.text.Html
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.ImageSpan
import android.text.style.URLSpan

/**
 * Turns a page's HTML into styled text. The HTML-to-spans library the app was built with isn't
 * served; Android's own Html does the work.
 */
class HtmlSpanner {
    private val linkHandler = HtmlLinkTagHandler()

    /**
     * Each link becomes the page's link span, of the kind that the link tag handler
     * ([HtmlLinkTagHandler]) reads from the link's attributes: Android's Html keeps only a link's
     * href, so each of its links takes the attributes of the HTML's link (with an href) at its place.
     */
    fun fromHtml(html: String): Spannable = SpannableStringBuilder(Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY)).apply {
        val document = HtmlParsing.parse(html)
        val elements = document.select("a[href]").iterator()
        for (link in getSpans(0, length, URLSpan::class.java)) {
            val (start, end, flags) = Triple(getSpanStart(link), getSpanEnd(link), getSpanFlags(link))
            removeSpan(link)
            val attributes = if (elements.hasNext()) elements.next().attributes().associate { it.key to it.value } else mapOf("href" to link.url)
            linkHandler.handleTag(HtmlElement(attributes), this, start, end) { span, from, to -> setSpan(span, from, to, flags) }
        }
        // Each image (Android's Html keeps its src, in order) becomes the span kind that the page loads: a formula
        // (a "latex-image", its src the LaTeX) a picture span, blank until it loads; any other an image span.
        val images = document.select("img").iterator()
        for (image in getSpans(0, length, ImageSpan::class.java)) {
            val latex = images.hasNext() && images.next().hasClass("latex-image")
            val source = image.source ?: continue
            val span = if (latex) TintedImageSpan(image.drawable.mutate(), source, Color.TRANSPARENT) else SourceDrawableSpan(image.drawable, source)
            setSpan(span, getSpanStart(image), getSpanEnd(image), getSpanFlags(image))
            removeSpan(image)
        }
    }
}
