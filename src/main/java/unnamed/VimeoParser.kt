/*
 * Turns text with a vimeo[...] tag into one video TextContent that points at the Vimeo player URL
 * for the bracketed value.
 */
package unnamed

import com.belrelor.android.app.util.TextContent
import java.util.regex.Pattern

class VimeoParser : ContentParser(VIMEO_PATTERN), ContentSource {

    override fun parseVideoContent(content: String): List<TextContent> {
        val matcher = pattern().matcher(content)
        // Text with no tag throws instead of returning an empty list.
        if (!(matcher.find() && matcher.groupCount() == 1)) {
            throw IllegalArgumentException("Cannot parse: $content")
        }
        // Trimming drops characters at or below space. For example, "vimeo[ 123 ]" gives
        // ".../video/123".
        val str = matcher.group(1).trim { it <= ' ' }
        val url = "https://player.vimeo.com/video/$str"
        return listOf(TextContent(url, TextContent.Type.VIDEO))
    }

    companion object {
        /**
         * The lazy quantifier stops at the first closing bracket, and DOTALL lets the value span
         * lines.
         */
        private val VIMEO_PATTERN = Pattern.compile(
            "vimeo\\[(.+?)]",
            Pattern.CASE_INSENSITIVE or Pattern.DOTALL or Pattern.MULTILINE
        )
    }
}
