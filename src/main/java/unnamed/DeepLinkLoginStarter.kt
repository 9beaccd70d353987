/*
 * Logs in once for each pending deep-link state and writes the outcome back into the same shared
 * flow. States with a route but no credentials, error or redirect are passed to the collector. On
 * success the state gains SessionCredentials built from two response headers and the body; on any
 * failure it gains an error. Either write makes the state fail the filter, so it is not retried.
 */
package unnamed

import com.belrelor.android.app.network.NetworkConfig.ClientErrorCode
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.update

class DeepLinkLoginStarter(
    private val service: AuthService,
    private val deepLinkFlow: MutableStateFlow<AktivDeepLinkState?>
) : SuspendingStartable {
    companion object {
        private const val KEY_TH_JWT = "th_jwt"
        private const val KEY_TH_REFRESH = "th_jwt_refresh"
    }

    override suspend fun start() {
        // Null and already resolved states are skipped, which is why the collector can
        // force-unwrap value.
        deepLinkFlow.filter {
            it != null
                    && it.credentials == null
                    && it.error == null
                    && it.redirect == null
        }.collect(LoginCollector())
    }

    private inner class LoginCollector : FlowCollector<AktivDeepLinkState?> {
        override suspend fun emit(value: AktivDeepLinkState?) {
            val route = value!!
                .route
            try {
                val request = service.login(route)
                // Any status code other than exactly 200 becomes a LoginError carrying the HTTP
                // message, and is reported through the catch below.
                if (request.code() != 200) throw LoginError(request.message())

                val thJwt = request.headers()[KEY_TH_JWT] ?: run {
                    throw IllegalArgumentException("Missing JWT")
                }
                val thJwtRefresh = request.headers()[KEY_TH_REFRESH] ?: run {
                    throw IllegalArgumentException("Missing refresh token")
                }
                val response = request.body() ?: throw IllegalArgumentException(
                    "Missing response body"
                )

                deepLinkFlow.update {
                    it?.copy(
                        credentials = SessionCredentials(
                            apiResponse = response,
                            issuingServer = route.serverAddress,
                            thJwt = thJwt,
                            thRefresh = thJwtRefresh
                        )
                    )
                }
            } catch (e: Exception) {
                // A forbidden ApiException maps to ForbiddenError. Every other failure, including
                // the missing header and body cases above, becomes a LoginError with the exception
                // message.
                val error = when (e) {
                    is ApiException -> when (e.code) {
                        ClientErrorCode.FORBIDDEN.errorCode() -> ForbiddenError()
                        else -> LoginError(e.message)
                    }
                    else -> LoginError(e.message)
                }
                deepLinkFlow.update {
                    it?.copy(error = error)
                }
            }
        }
    }
}
