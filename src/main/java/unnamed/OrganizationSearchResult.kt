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
)
