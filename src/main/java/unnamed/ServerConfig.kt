package unnamed

import com.belrelor.android.app.network.ServerAddress

/**
 * What a login gives: the server the user logged in to and the tokens issued for the session
 * (jwt; empty until the login answered). Immutable; toBuilder() makes a changed copy.
 */
data class ServerConfig(val serverAddress: ServerAddress?, val jwt: AuthToken?, val clientConfig: ClientConfig? = null) {

    /** The session's tokens under the name the token refresh reads them by. */
    fun jwtToken(): AuthToken? = jwt

    fun getAuthToken(): AuthToken? = jwt

    /** The server of a logged-in session (a login always names one). */
    fun server(): ServerAddress = checkNotNull(serverAddress) { "the session names no server" }

    fun toBuilder(): Builder = Builder().setServerAddress(serverAddress).setJwt(jwt).clientConfig(clientConfig)

    /** The server and the tokens under the names the partner login's starter reads them by. */
    val issuingServer: ServerAddress? get() = serverAddress
    val authCredential: AuthToken? get() = jwt

    class Builder {
        private var serverAddress: ServerAddress? = null
        private var jwt: AuthToken? = null
        private var clientConfig: ClientConfig? = null

        fun setServerAddress(value: ServerAddress?) = apply { serverAddress = value }

        fun setJwt(value: AuthToken?) = apply { jwt = value }

        fun jwtToken(value: AuthToken?) = setJwt(value)

        fun issuingServer(value: ServerAddress?) = setServerAddress(value)

        fun authCredential(value: AuthToken?) = setJwt(value)

        fun clientConfig(value: ClientConfig?) = apply { clientConfig = value }

        fun build() = ServerConfig(serverAddress, jwt, clientConfig)
    }
}
