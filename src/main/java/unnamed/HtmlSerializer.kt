package unnamed

import android.text.Spanned
import androidx.core.text.HtmlCompat

/**
 * HTML to styled text and back, the same on every API level.
 */
object HtmlSerializer {
    @JvmStatic
    fun fromHtml(html: String?, flags: Int): Spanned = HtmlCompat.fromHtml(html ?: "", flags)

    @JvmStatic
    fun toHtml(text: Spanned, flags: Int): String = HtmlCompat.toHtml(text, flags)
}
