/*
 * Keeps the current user in a state flow seeded from a recaller, and writes each update first to
 * the flow and then to a persister. Construction throws a NullPointerException when either
 * recaller returns null.
 */
package unnamed

import kotlinx.coroutines.flow.MutableStateFlow
import com.belrelor.android.app.session.user.models.User
import kotlinx.coroutines.flow.StateFlow

open class UserSessionStore(
    userRecaller: Recaller<User>,
    private val userPersister: ResultSink<User>,
    credentialsRecaller: Recaller<ServerConfig>,
) {
    private val userState =
        MutableStateFlow(
            userRecaller.recall()!!,
        )

    open val userFlow: StateFlow<User> = userState

    private val credentialsState =
        MutableStateFlow(
            credentialsRecaller.recall()!!,
        )

    private val credentialsFlow = credentialsState

    open fun updateUser(user: User) {
        userState.value = user

        userPersister.accept(user)
    }
}
