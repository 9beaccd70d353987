/*
 * Turns each submit event into a password-reset email request for the current user's address, then
 * navigates to the completion route. The error text is cleared before each attempt. The loading
 * flag is raised around the request. Failures are shown without ending the event stream. start
 * suspends while it collects, so it must run in a coroutine that lasts as long as the screen.
 */
package unnamed

import com.belrelor.android.app.preferences.PreferenceRoute
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow

class PasswordResetController(
    private val authService: AuthService,
    private val errorHandler: ErrorHandler,
    private val announcer: AnnouncementHelper,
    private val resources: ResourceProvider,
    private val user: UserRepository,
    private val onSubmit: MutableSharedFlow<Any>,
    private val passResetError: MutableStateFlow<String>,
    private val isLoading: MutableStateFlow<Boolean>,
    private val navigate: MutableSharedFlow<PreferenceRoute>,
    private val ioDispatcher: CoroutineDispatcher
) : CoroutineController {
    override suspend fun start() {
        onSubmit
            .onEach {
                errorHandler.clearError(passResetError)
                submitPasswordReset()
            }
            .retry { e ->
                showResetError(e)
                true
            }
            .collect()
    }

    private fun showResetError(e: Throwable) {
        when {
            // HTTP 429: too many requests
            e is ApiException && e.code == 429 -> {
                errorHandler.showError(
                    passResetError,
                    StringIds.too_many_password_reset_attempts_error_known_email
                )
            }

            else -> errorHandler.handle(e)
        }
    }

    private suspend fun submitPasswordReset() {
        val sendingPasswordResetEmail = resources.getString(StringIds.sending_recover_password_email)
        announcer.announceForAccessibility(sendingPasswordResetEmail)
        isLoading.setValue(true)
        try {
            // The lookup and the request must finish within 6000 ms, or withTimeout throws and
            // navigation is skipped.
            withTimeout(6000L) {
                withContext(ioDispatcher) {
                    val currentUserEmail = user.currentUser().value.account().email()
                    authService.recoverPassword(currentUserEmail, true).await()
                }
            }

            // Reached only when await completes without throwing.
            navigate.emit(PreferenceRoute.ResetPasswordComplete)
        } finally {
            // Clears loading after success, failure or timeout alike.
            isLoading.setValue(false)
        }
    }
}
