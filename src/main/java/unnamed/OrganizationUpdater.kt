/*
 * Sends a new organization for the current user to the server, then refetches the user so local
 * state reflects it.
 */
package unnamed

import com.belrelor.android.app.logging.LogDispatcher
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

open class OrganizationUpdater(
    private val apiService: UserApi,
    private val fetch: CurrentUserRepository,
    private val cache: UserSessionStore,
    private val ioDispatcher: CoroutineDispatcher
) {
    open suspend fun updateOrganization(newOrganization: String) {
        LogDispatcher.debug(organizationLogTag, "updateUserOrganization : Request to update organization to $newOrganization")
        val updateUserPayload = UpdateUserPayload(resourceUri = newOrganization)
        val targetUserId = cache.userFlow.value.details.id
        // Only the network call runs on ioDispatcher; the user id is read from the cache before
        // it, and the refetch happens afterwards.
        withContext(ioDispatcher) {
            apiService.updateUser(targetUserId, updateUserPayload).await()
        }
        fetch.fetchCurrentUser()
    }
}
