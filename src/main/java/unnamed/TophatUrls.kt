package unnamed

import android.net.Uri

/** Helpers for the app-scheme URLs of the sign-in pages. */
object TophatUrls {
    /**
     * The URI with its '+' signs percent-encoded, so that query values such as tokens keep them
     * (a bare '+' in a query reads back as a space).
     */
    fun encodePlusSigns(uri: Uri): Uri = Uri.parse(uri.toString().replace("+", "%2B"))

    /** The URI for an error report: scheme, host and path, and the names (not the values) of its query. */
    fun describeUri(uri: Uri): String {
        val names = runCatching { uri.queryParameterNames }.getOrDefault(emptySet())
        return "${uri.scheme}://${uri.host.orEmpty()}${uri.path.orEmpty()}" + if (names.isEmpty()) "" else names.joinToString(",", " query: ")
    }

    fun describeUriString(url: String): String = describeUri(Uri.parse(url))
}
