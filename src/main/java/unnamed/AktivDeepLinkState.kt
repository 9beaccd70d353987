/*
 * Bundles a deep-link route with optional session credentials, error and redirect.
 */
package unnamed

data class AktivDeepLinkState(
    val route: LoginRedirectParams,
    val credentials: SessionCredentials? = null,
    val error: Throwable? = null,
    val redirect: String? = null
)
