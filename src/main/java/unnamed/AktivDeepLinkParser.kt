/*
 * Validates a partner-login deep link: it checks the link against the server pattern, takes its
 * scheme and host as the base address, reads four required query parameters, registers an unknown
 * server, then sets the state flow. Each failure is logged, reported and rethrown.
 */
package unnamed

import com.belrelor.android.app.logging.LogDispatcher
import com.belrelor.android.app.network.ServerAddress
import com.belrelor.android.app.util.metrics.Subject
import java.net.MalformedURLException
import java.net.URL
import java.util.regex.Matcher
import java.util.regex.Pattern
import kotlinx.coroutines.flow.MutableStateFlow

open class AktivDeepLinkParser(
    private val deepLinkStateFlow: MutableStateFlow<AktivDeepLinkState?>,
    private val resourceProvider: ResourceProvider,
    private val metricReporter: MetricReporter,
    private val developmentManager: DevelopmentManager,
) {

    private val serverPattern: Pattern =
        Pattern.compile(PATTERN_SERVER)

    @Throws(MalformedURLException::class)
    open suspend fun parse(url: String?) {
        try {
            when {
                // Null and empty links are refused first, which also smart-casts url to non-null
                // for the matcher calls below.
                url.isNullOrEmpty() -> throw IllegalArgumentException(
                    resourceProvider.getString(StringIds.deep_link_null_or_empty)
                )

                // The ^ and $ anchors make the whole link fit: https, a host ending in the app's
                // domain, then an optional port, path, query or fragment.
                !serverPattern.matcher(url)
                    .find() -> throw IllegalArgumentException(
                    resourceProvider.getString(StringIds.deep_link_invalid_format)
                )
            }

            // The check's matcher isn't kept, so find runs again on a new one before group(1) is
            // read.
            val matcher: Matcher = serverPattern.matcher(url)
            matcher.find()
            // Group 1 stops before any port, path or query, so the base address is the scheme and
            // host plus a trailing slash.
            val baseUrl = "${matcher.group(1)!!}/"
            val server = ServerAddress(baseUrl)

            // Each pair splits on its first = only. A key without = maps to "", a repeated key
            // keeps its last value, and a link with no query gives null, which fails every
            // required check.
            val queryParams = URL(url).query
                ?.split('&')
                ?.associate { it.split('=', limit = 2).run { this[0] to getOrElse(1) { "" } } }

            // ensure required params exist
            val requiredParams = listOf(
                queryParams?.get(KEY_REF_CODE),
                queryParams?.get(KEY_REDIRECT),
                queryParams?.get(KEY_JWT),
                queryParams?.get(KEY_ENV)
            )

            requiredParams.forEach {
                if (it.isNullOrEmpty()) {
                    throw IllegalArgumentException(
                        resourceProvider.getString(StringIds.deep_link_aktiv_parse_error_title)
                    )
                }
            }

            val loginRedirectParams = LoginRedirectParams(
                url,
                queryParams?.get(KEY_REF_CODE)!!,
                queryParams?.get(KEY_REDIRECT)!!,
                queryParams?.get(KEY_JWT)!!,
                queryParams?.get(KEY_ENV)!!,
                serverAddress = server
            )
            if (server !in ServerAddresses.getAllAddresses()) {
                developmentManager.registerServer(server)
            }
            deepLinkStateFlow.value = AktivDeepLinkState(loginRedirectParams)
        } catch (e: Exception) {
            LogDispatcher.error(LOG_TAG, "Failed to parse Aktiv link", e)
            // Only the text before '?' is reported, so the query and the token it carries are left
            // out of the metric.
            metricReporter.reportError(
                "Failed to parse Aktiv link",
                Subject.AktivLink,
                mutableMapOf("url" to url.orEmpty().substringBefore('?')),
                e
            )
            // rethrow error
            throw e
        }
    }

    companion object {
        private const val LOG_TAG = "AktivDeepLinkParser"

        // Regex patterns
        private const val PATTERN_SERVER = "^(https://[A-Za-z0-9.-]*\\.belrelor\\.com)(?:[:/?#].*)?$"

        // Query parameter keys
        private const val KEY_REF_CODE = "tophatReferenceCode"
        private const val KEY_REDIRECT = "redirect"
        private const val KEY_JWT = "aktivJwt"
        private const val KEY_ENV = "env"
    }
}
