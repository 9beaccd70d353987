/*
 * Reports whether the user's email matches the email pattern. It delegates collect, value and
 * replayCache to a state flow derived from loadUsers through two mapState steps, so it behaves as
 * that flow does.
 */
package unnamed

import com.belrelor.android.app.session.user.models.User
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.StateFlow

class EmailValidFlow(user: UserRepository) : StateFlow<Boolean> {
    private val emailFlow: StateFlow<Boolean> = user.loadUsers()
        .mapState { it.extractEmail() }
        .mapState { it.isValidEmail() }

    /**
     * It never returns normally, because collecting a StateFlow only ends through cancellation or
     * an exception.
     */
    override suspend fun collect(collector: FlowCollector<Boolean>): Nothing {
        emailFlow.collect(collector)
    }

    override val value: Boolean
        get() = emailFlow.value

    override val replayCache get() = emailFlow.replayCache

    private fun User.extractEmail(): String {
        return this.baseDetails.email
    }

    private fun String.isValidEmail(): Boolean {
        return getEmailPattern().matcher(this).matches()
    }
}
