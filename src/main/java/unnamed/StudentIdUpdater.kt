/*
 * Sends a student id change for the cached user to the API on the IO dispatcher, waits for that
 * call to finish, then refreshes the current user.
 */
package unnamed

import com.belrelor.android.app.logging.LogDispatcher
import kotlinx.coroutines.withContext

open class StudentIdUpdater(
    private val apiService: UserApi,
    private val fetch: CurrentUserRepository,
    private val cache: UserSessionStore,
    private val ioDispatcher: IoDispatcher
) {

    open suspend fun updateStudentId(newStudentId: String) {
        LogDispatcher.debug(StudentLogTags.getTag(), "updateUserStudentId : Request to update studentId to $newStudentId")
        val user = UpdateUserPayload(studentId = newStudentId)
        cache.userFlow.value.baseDetails.id.let {
            withContext(ioDispatcher) {
                apiService.updateUser(it, user).await()
            }
        }
        // Runs only after await returns, so an exception from the update call skips this refresh.
        fetch.fetchCurrentUser()
    }
}
