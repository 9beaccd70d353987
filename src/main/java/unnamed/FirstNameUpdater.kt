package unnamed

import com.belrelor.android.app.logging.LogDispatcher
import kotlinx.coroutines.withContext

open class FirstNameUpdater(
    private val apiService: UserApi,
    private val fetch: CurrentUserRepository,
    private val cache: UserSessionStore,
    private val ioDispatcher: IoDispatcher
) {

    /**
     * Updates the first name of the current user on the server, then fetches the current user again.
     * @param newFirstName the new first name of the current user
     */
    open suspend fun updateUserFirstName(newFirstName: String) {
        LogDispatcher.debug(
            ClassNameHolder.simpleClassName,
            "updateUserFirstName : Request to update first name to $newFirstName"
        )
        val newUser = UpdateUserPayload(firstName = newFirstName)
        // The id comes from the cached session, so a session must already be loaded.
        val currentUserId = cache.userFlow.value.baseDetails.id
        withContext(ioDispatcher) {
            // Awaiting inside withContext means a failed update throws here and the refetch is
            // skipped.
            apiService.updateUser(currentUserId, newUser).await()
        }
        // fetch the current user again after the update
        fetch.fetchCurrentUser()
    }
}
