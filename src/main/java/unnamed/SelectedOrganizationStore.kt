/*
 * Keeps one chosen organisation in SharedPreferences, one string per field, so get can rebuild it
 * on a later start.
 */
package unnamed

import android.content.SharedPreferences
import com.belrelor.android.app.network.ServerAddress

/** The school the user last chose on the organisation search, kept across starts. */
class SelectedOrganizationStore(private val preferences: SharedPreferences) {
    fun save(organization: OrganizationSearchResult) {
        // One edit with apply, so the six values change together; the server goes in as its base
        // URL.
        preferences.edit()
            .putString(ID, organization.id)
            .putString(NAME, organization.orgName)
            .putString(SERVER, organization.serverAddress.getBaseUrl())
            .putString(RESOURCE_URI, organization.resourceUri)
            .putString(SSO_URL, organization.ssoUrl)
            .putString(COUNTRY_CODE, organization.countryCode)
            .apply()
    }

    fun get(): OrganizationSearchResult? {
        // The id marks a saved organisation: without it get returns null, whatever else is stored.
        val id = preferences.getString(ID, null) ?: return null
        // A missing name, server or resource URI comes back empty, while the SSO URL and country
        // code stay null.
        return OrganizationSearchResult(
            id,
            preferences.getString(NAME, null).orEmpty(),
            ServerAddress(preferences.getString(SERVER, null).orEmpty()),
            preferences.getString(RESOURCE_URI, null).orEmpty(),
            preferences.getString(SSO_URL, null),
            preferences.getString(COUNTRY_CODE, null),
        )
    }

    fun clear() {
        // Removes every key in these preferences, not only the six written by save.
        preferences.edit().clear().apply()
    }

    private companion object {
        const val ID = "id"
        const val NAME = "name"
        const val SERVER = "server"
        const val RESOURCE_URI = "resource_uri"
        const val SSO_URL = "sso_url"
        const val COUNTRY_CODE = "country_code"
    }
}
