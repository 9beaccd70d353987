/*
 * Loads the logged-in user from the API, requires the batch to hold exactly one user, and saves
 * the result to the session cache before returning it.
 */
package unnamed

import com.belrelor.android.app.session.user.models.User
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach

class CurrentUserRepository(
    private val apiService: UserApi,
    private val cache: UserSessionStore,
    private val ioDispatcher: CoroutineDispatcher,
) {
    suspend fun fetchCurrentUser(): User = flow {
        // Only this request runs on ioDispatcher, because flowOn moves only upstream work; the
        // checks and cache update run in the caller's context.
        emit(apiService.getUser().await())
    }.flowOn(ioDispatcher)
        .map { batch ->
            val users = batch.users
            check(users.isNotEmpty()) { "Returned batch doesn't have the currently logged in user: $batch" }
            check(users.size <= 1) { "Returned batch has more than one logged in user: $batch" }
            users.first()
        }
        // Fall back to the cached user when the request or the batch check fails.
        .catch {
            emit(cache.user.value)
        }
        .onEach {
            // Also runs for the fallback value, writing the cached user back to the cache.
            cache.updateUser(it)
        }
        .first()
}
