/*
 * Changes the signed-in user's password: it reads the cached user to get the id, takes the active
 * session's token, and sends the old password, the new password and that token to the user API on
 * the IO dispatcher, suspending until the call completes.
 */
package unnamed

import com.belrelor.android.app.logging.LogDispatcher
import com.belrelor.android.app.session.user.models.User
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.withContext

class UserPasswordUpdater(
    private val apiService: UserApi,
    private val sessionManager: SessionManager,
    private val cache: UserSessionStore,
    private val ioDispatcher: IoDispatcher
) {
    suspend fun updatePassword(
        newPassword: String,
        currentPassword: String,
    ) {
        LogDispatcher.debug(
            LogTags.userPasswordUpdater(),
            "updateUserPassword : Request to update password"
        )
        // first() suspends until the cache emits a user.
        val userSessionCache: User = cache.userFlow.first()
        // Both requireNotNull checks throw IllegalArgumentException before any network call when
        // there is no session or no token.
        val authInfo = requireNotNull(sessionManager.activeSession) { "session must not be null" }
        val jwtInfo = requireNotNull(authInfo.authentication.authToken) { "jwt token must not be null" }

        withContext(ioDispatcher) {
            apiService.updateUser(
                userSessionCache.baseDetails.id,
                payload = UpdateUserPayload(
                    password = newPassword,
                    oldPassword = currentPassword,
                    refreshToken = jwtInfo.credentials.token
                )
            ).await()
        }
    }
}
