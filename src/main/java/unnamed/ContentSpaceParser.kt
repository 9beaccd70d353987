package unnamed

import com.belrelor.android.app.content_spaces.ContentSpace

/** The content space whose url word a link's path segment is, if any. */
object ContentSpaceParser {
    fun parse(word: String): ContentSpace? = ContentSpace.entries.firstOrNull { it.urlString == word }
}
