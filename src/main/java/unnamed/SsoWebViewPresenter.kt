package unnamed

import com.belrelor.android.app.login.sso.SsoLoginCredentials

/** What the SSO sign-in page asks of its presenter. */
interface SsoWebViewPresenter {
    fun start()

    fun stop()

    fun onHttpError(description: String, url: String, statusCode: Int)

    fun onError(exception: Exception)

    /** The credentials of the sign-in under way, if any (kept across the screen's recreation). */
    fun currentCredentials(): SsoLoginCredentials?

    fun restoreCredentials(credentials: SsoLoginCredentials?)

    /** Starts the session of the school's callback; [onWaitFinish] runs once it is started. */
    fun signIn(credentials: SsoLoginCredentials, onWaitFinish: (() -> Unit)?)

    /** The school knows the user but the server has no account yet: keeps who they are for signing up. */
    fun register(username: String, email: String, org: String, firstName: String, lastName: String)
}
