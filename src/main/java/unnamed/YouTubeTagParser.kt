/*
 * Converts a "youtube[...]" tag into a single VIDEO TextContent whose text is a YouTube embed URL
 * built from the bracketed value.
 */
package unnamed

import com.belrelor.android.app.util.TextContent
import java.util.regex.Pattern

internal class YouTubeTagParser : PatternTagParser(YOUTUBE_PATTERN), TagParser {

    override fun parseTags(content: String): List<TextContent> {
        val pattern = pattern
        val matcher = pattern.matcher(content)

        // Content with no match throws instead of returning an empty list.
        if (!matcher.find() || matcher.groupCount() != 1) {
            throw IllegalArgumentException("Cannot parse: $content")
        }

        // Characters at or below space are trimmed, so "youtube[ abc ]" gives ".../embed/abc".
        val trimmed = matcher.group(1).trim { it <= ' ' }
        return listOf(TextContent(
                text = "https://www.youtube.com/embed/$trimmed",
                type = TextContent.Type.VIDEO))
    }

    companion object {

        /**
         * The lazy .+? stops at the first "]". DOTALL lets the value span line breaks.
         */
        private val YOUTUBE_PATTERN = Pattern.compile("youtube\\[(.+?)]",
                Pattern.CASE_INSENSITIVE or Pattern.DOTALL or Pattern.MULTILINE)

    }

}
