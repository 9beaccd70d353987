package unnamed

import com.belrelor.android.app.network.ServerAddress

/**
 * ssoUrl and countryCode are optional and default to null.
 */
data class OrganizationSearchResult(
    val id: String,
    val orgName: String,
    val serverAddress: ServerAddress,
    val resourceUri: String,
    val ssoUrl: String? = null,
    val countryCode: String? = null
) {
    /** The names the organisation search calls these by. */
    val name: String get() = orgName
    val serverUrl: ServerAddress get() = serverAddress

    /** The search results carry no subdomain: the organisation's id names it to the server. */
    val subdomain: String get() = id
}
