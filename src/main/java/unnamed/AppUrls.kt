/*
 * Summarises deep-link-style URIs by checking their scheme, host and query names against fixed
 * lists, and reduces URLs to path templates with numeric segments masked. resolveUrl joins one
 * URL's origin to another's path and fragment.
 */
package unnamed

import android.net.Uri
import java.util.Arrays
import java.util.LinkedHashSet
import java.util.Locale
import java.util.regex.Pattern
import okhttp3.HttpUrl
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull

object AppUrls {

    /**
     * Expected query names, kept in insertion order so missing_params lists them in this order.
     */
    private class SensitiveParamSet: LinkedHashSet<String>() {

        init {
            add("username")
            add("api_key")
            add("email")
            add("org")
            add("th_jwt")
            add("th_jwt_refresh")
        }
    }

    private fun formatCollection(collection: Collection<String>): String {
        return Arrays.toString(collection.toTypedArray())
    }

    fun encodePlusSigns(uri: Uri): Uri {
        // Every literal plus anywhere in the string, path and fragment included, becomes lowercase
        // %2b before reparsing.
        val uriWithEncodedPluses = uri.toString().replace("+", "%2b")
        return Uri.parse(uriWithEncodedPluses)
    }

    fun describeUri(uri: Uri): String {
        val authority = uri.host!!.lowercase(Locale.CANADA)
        val scheme = uri.scheme!!.lowercase(Locale.CANADA)

        val invalidScheme =
            (scheme != "tophat" && scheme != "http" && scheme != "https")

        val invalidHost =
            (authority != "login" && authority != "register")

        var extraQueryParams: MutableSet<String> = LinkedHashSet<String>(SensitiveParamSet())

        // Opaque URIs or any lookup failure count as having no parameters.
        val actualQueryParams = try {
            uri.queryParameterNames!!
        } catch (e: Exception) {
            emptySet()
        }

        extraQueryParams.removeAll(actualQueryParams)

        val result = StringBuilder("{")

        result.append("scheme: ").append(scheme)

        if (invalidScheme) {
            result.append(" (invalid scheme)")
        }

        result.append(", host: ").append(authority)

        if (invalidHost) {
            result.append(" (invalid host)")
        }

        result.append(", params: ").append(formatCollection(actualQueryParams))

        if (extraQueryParams.isNotEmpty()) {
            result.append(", missing_params: ").append(formatCollection(extraQueryParams))
        }

        result.append("}")

        return result.toString()
    }

    fun describeUriString(uriString: String) = describeUri(Uri.parse(uriString))

    private val digitsPattern = Pattern.compile("\\d+")

    /**
     * A string that isn't a full http(s) URL is retried under a fixed https base, adding a slash
     * only if none leads; if both parses fail the result is empty. Example: courses/123/modules
     * gives /courses/x/modules.
     */
    fun normalizeUrlString(stringUrl: String): String {
        val url = (stringUrl.toHttpUrlOrNull()
            ?: (
                if (stringUrl.getOrNull(0) == '/') "https://app.platform.example$stringUrl" else "https://app.platform.example/$stringUrl"
            ).toHttpUrlOrNull()
        )

        return if (url == null) "" else toPathTemplate(url)
    }

    // Non-empty path segments joined with "/", numeric segments replaced by "x".
    fun toPathTemplate(httpUrl: HttpUrl): String {
        // Output always starts with a slash, so an empty path yields "/"; only all-digit segments
        // are masked, so 12a stays.
        return httpUrl
            .pathSegments
            .filter { it.isNotEmpty() }
            .map { if (digitsPattern.matcher(it).matches()) "x" else it }
            .joinToString(separator = "/", prefix = "/")
    }

    fun resolveUrl(sourceUrl: String, targetUrl: String): String? {
        val source = sourceUrl.toHttpUrlOrNull()
        val url = targetUrl.toHttpUrlOrNull()

        if(source == null || url == null) return null

        val pathSegments = url.pathSegments?.filter { it.isNotEmpty() }?.joinToString("/") ?: return null
        val fragment = url.fragment ?: ""

        return "${source.scheme}://${source.host}/$pathSegments/$fragment"
    }
}
