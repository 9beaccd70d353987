/*
 * Hands out the session store's user state flow directly; subclasses may override this.
 */
package unnamed

import com.belrelor.android.app.session.user.models.User
import kotlinx.coroutines.flow.StateFlow

open class UserRepository(private val cache: UserSessionStore) {
    open fun loadUsers(): StateFlow<User> = cache.userFlow
}
