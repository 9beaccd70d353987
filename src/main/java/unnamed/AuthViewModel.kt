/*
 * Holds message state and a submit-event flow, and picks which auth service to use from the login
 * state's server addresses.
 */
package unnamed

import kotlinx.coroutines.flow.MutableSharedFlow

class AuthViewModel {

    val messageFlow = stateOf<String?>(null)

    fun analytics(submit: PasswordResetController): FeatureGroup = FeatureGroup(arrayOf<Startable>(submit))

    val submitEvents: MutableSharedFlow<Any> = MutableSharedFlow()

    fun selectAuthService(
        authServiceProxy:AuthService,
        authServiceUS:AuthService,
        authServiceCA:AuthService,
        loginManager: LoginStateHolder,
    ):AuthService {
        // US and CA each get their own service; any other value falls back to the proxy service.
        return when(loginManager.state.serverAddresses()) {
            ServerAddresses.US -> authServiceUS
            ServerAddresses.CA -> authServiceCA
            else -> authServiceProxy
        }
    }
}
