/*
 * Holds the issuing server, thJwt and thRefresh, and copies redirect, username and apiKey out of
 * the API response at construction.
 */
package unnamed

import com.belrelor.android.app.network.ServerAddress

class SessionCredentials(apiResponse: AuthApiResponse, val issuingServer: ServerAddress, val thJwt: String, val thRefresh: String) {

    val redirect: String = apiResponse.redirect
    val username: String = apiResponse.username
    val apiKey: String = apiResponse.apiKey
}
