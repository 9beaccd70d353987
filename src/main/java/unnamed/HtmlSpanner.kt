package unnamed

import android.text.Html
import android.text.Spannable
import android.text.SpannableStringBuilder

/**
 * Turns a page's HTML into styled text. The HTML-to-spans library the app was built with isn't
 * served; Android's own Html does the work.
 */
class HtmlSpanner {
    fun fromHtml(html: String): Spannable = SpannableStringBuilder(Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY))
}
