/*
 * Sends a last-name change for the cached current user to the API, then reloads the current user.
 */
package unnamed

import com.belrelor.android.app.logging.LogDispatcher

internal open class UserNameUpdater(
  private val apiService: UserApi,
  private val fetch: CurrentUserRepository,
  private val cache: UserSessionStore,
  private val ioDispatcher: IoDispatcher,
) {
  /**
   * The user id is read from the session cache's current value. The update call is awaited on the
   * IO dispatcher, and the current user is fetched again only after that call completes.
   */
  open suspend fun updateLastName(newLastName: String) {
    LogDispatcher.debug(
      SimpleClassName.simpleName(),
      "updateUserLastName : Request to update last name to $newLastName",
    )
    val updatePayload = UpdateUserPayload(lastName = newLastName)

    val currentUserId = cache.getUserFlow().value.baseDetails.id
    CoroutineLauncher.runOnDispatcher(ioDispatcher) {
      apiService.updateUser(currentUserId, updatePayload).await()
    }
    fetch.fetchCurrentUser()
  }
}
