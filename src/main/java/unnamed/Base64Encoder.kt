package unnamed

import android.util.Base64

/**
 * Encodes text as base64 that can stand in a url path (the server's maths renderer takes the LaTeX
 * that way): UTF-8 bytes, the url-safe alphabet, no padding or line breaks.
 */
fun interface Base64Encoder {
    fun encode(text: String): String

    companion object {
        val URL_SAFE = Base64Encoder { text ->
            Base64.encodeToString(text.toByteArray(Charsets.UTF_8), Base64.URL_SAFE or Base64.NO_WRAP or Base64.NO_PADDING)
        }
    }
}
