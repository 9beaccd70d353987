package unnamed

import org.jsoup.Jsoup
import org.jsoup.nodes.Document
import org.jsoup.safety.Safelist

/** The app's HTML parsing: Jsoup's parse and clean, and the sizes an image's srcset offers. */
object HtmlParser {
    @JvmStatic
    fun parse(html: String?): Document = Jsoup.parse(html.orEmpty())

    @JvmStatic
    fun clean(html: String, safelist: Safelist): String = Jsoup.clean(html, safelist)

    /** "a.png 320w, b.png 640w" gives {320: a.png, 640: b.png}; entries without a width are left out. */
    @JvmStatic
    fun parseSrcset(srcset: String?): Map<Int, String> =
        srcset.orEmpty().split(",").mapNotNull { entry ->
            val parts = entry.trim().split(Regex("\\s+"))
            val width = parts.getOrNull(1)?.removeSuffix("w")?.toIntOrNull()
            if (parts.size == 2 && width != null) width to parts[0] else null
        }.toMap()
}

typealias HtmlParsing = HtmlParser
