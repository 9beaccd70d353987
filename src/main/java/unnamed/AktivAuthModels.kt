package unnamed

import com.belrelor.android.app.network.ServerAddress
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.launch

/** The partner login's names for the session's tokens: the access token, the refresh token and both together. */
typealias ContentReference = AuthRequest
typealias TokenMetadata = RefreshRequest
typealias AuthCredential2 = AuthToken

/** What the server issued to the app's client at a login: the API key. */
class ClientConfig(val apiKey: String?) {
    class Builder {
        private var apiKey: String? = null

        fun apiKey(value: String?) = apply { apiKey = value }

        fun build() = ClientConfig(apiKey)
    }
}

/** Ends a session at the server that issued it: deregisters its refresh token. */
fun interface LogoutService {
    suspend fun logout(server: ServerAddress?, refreshToken: RefreshRequest)
}

/** The partner login was refused, or its answer lacked the session's tokens. */
class LoginError(message: String?) : Exception(message)

/** The partner login was refused as forbidden: the account isn't a student's. */
class ForbiddenError : Exception("forbidden")

/** Sets [flow]'s value from [scope], in the form the partner login screen's buttons call. */
fun <T> stateUpdater(scope: CoroutineScope, flow: MutableStateFlow<T>): (T) -> Unit = { value ->
    scope.launch { flow.value = value }
}

/** The partner login's states, as the error reporter reads them (no state yet is left out). */
fun MutableStateFlow<AktivDeepLinkState?>.toFlow(): Flow<AktivDeepLinkState> = filterNotNull()

/** Collects the flow with [action], in the form the error reporter calls. */
suspend fun <T> Flow<T>.collectWith(action: suspend (T) -> Unit) = collect { action(it) }
