package unnamed

import com.belrelor.android.app.session.user.models.User

open class UserSessionStore(
    userRecaller: Recaller<User>,
    private val userPersister: ResultSink<User>,
    credentialsRecaller: Recaller<ServerConfig>,
) {
    /**
     * Both recallers must return a value here; a null throws NullPointerException during
     * construction.
     */
    private val userState =
        ChannelUtils.stateOf(
            userRecaller.recall()!!,
        )

    open val userFlow: OptInValue<User> = userState

    private val credentialsState =
        ChannelUtils.stateOf(
            credentialsRecaller.recall()!!,
        )

    private val credentialsFlow = credentialsState

    open fun updateUser(user: User) {
        userState.value = user

        userPersister.accept(user)
    }
}
