package unnamed

import android.net.Uri

/**
 * Null, empty or whitespace-only strings return null without calling Uri.parse.
 */
fun String?.toUri(): Uri? = this?.takeIf { it.isNotBlank()}?.let { Uri.parse(it) }

/** The same parse under the name the link parser calls. */
object UriParser {
    fun parse(link: String?): Uri? = link.toUri()
}
