package unnamed

import android.webkit.MimeTypeMap
import java.util.Locale

/** Mime types of files by their names and of the types a page accepts. */
object MimeTypeUtil {
    /** The mime type of a file url by its extension, or null when the extension is unknown. */
    @JvmStatic
    fun getMimeType(url: String): String? {
        val extension = MimeTypeMap.getFileExtensionFromUrl(url)?.lowercase(Locale.ROOT)
        if (extension.isNullOrEmpty()) return null
        return MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension)
    }

    /**
     * An accepted type as a mime type: ".pdf" or "pdf" becomes "application/pdf"; a mime type
     * ("image/png", "image/\*") stays as it is, lower-cased.
     */
    @JvmStatic
    fun normalize(type: String): String {
        val trimmed = type.trim().lowercase(Locale.ROOT)
        if (trimmed.contains('/')) return trimmed
        return MimeTypeMap.getSingleton().getMimeTypeFromExtension(trimmed.removePrefix(".")) ?: trimmed
    }
}
