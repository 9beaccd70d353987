package unnamed

import androidx.core.text.HtmlCompat

/**
 * Html helpers of the question screens: an answer choice's html as the plain text that a screen
 * reader speaks.
 */
object HtmlUtils {

    /** The text of the html without its markup; an empty string for null. */
    @JvmStatic
    fun toPlainText(html: String?): String =
        HtmlCompat.fromHtml(html.orEmpty(), HtmlCompat.FROM_HTML_MODE_LEGACY).toString().trim()

    /** The text without html tags, its line breaks and spacing kept (a search hit's snippet). */
    /** The html as styled text (a screen reader's description of a discussion's topic). */
    @JvmStatic
    fun fromHtml(html: String): android.text.Spanned = HtmlCompat.fromHtml(html, HtmlCompat.FROM_HTML_MODE_LEGACY)

    @JvmStatic
    fun stripHtmlPreserveWhiteSpace(html: String): String = MathHtmlStripper.stripHtmlPreserveWhiteSpace(html)
}
