package unnamed

import com.belrelor.android.app.session.user.models.User
import io.reactivex.Completable
import io.reactivex.Single

/**
 * The logged-in user's data: fetches the user a session is made for and clears what was kept
 * when the session ends.
 */
interface SessionRepository {
    /** Fetches the user (by login name or user id) from the config's server with its tokens. */
    fun fetchUser(loginOrUserId: String, config: ServerConfig): Single<User>

    /** Forgets the kept user data. */
    fun clear(): Completable
}
