/*
 * The presenter keeps two pieces of shared state: the credentials of a sign-in under way and the
 * subscription of the session start. The screen saves and restores the credentials across
 * recreation through currentCredentials and restoreCredentials. start then either resumes that
 * sign-in or loads the page. signIn clears the credentials on success and on failure, so a later
 * start falls back to loading the sign-in URL, and stop disposes any start still running.
 */
package unnamed

import com.belrelor.android.app.logging.LogDispatcher
import com.belrelor.android.app.login.sso.SsoLoginCredentials
import com.belrelor.android.app.session.user.models.Role
import io.reactivex.disposables.Disposable

/**
 * The school's sign-in page (SSO): loads the school's sign-in URL that the organisation search
 * put in the login state, and once the page calls back with the session's tokens, starts a session
 * at the school's server with them; students go on to their courses, everyone else to the
 * students-only screen. A failed start says why and lets the page be tried again.
 */
class SsoWebViewPresenterImpl(
    private val view: SsoWebViewView,
    private val loginManager: LoginStateHolder,
    private val sessionManager: SessionManager,
    private val metricManager: MetricManager,
    private val resourceProvider: ResourceProvider,
    private val tokens: AuthTokenFactory,
) : SsoWebViewPresenter {
    /**
     * Set when signIn begins and reset to null once the start succeeds or fails; while it is
     * non-null, start retries the sign-in instead of reloading the page.
     */
    private var credentials: SsoLoginCredentials? = null
    private var session: Disposable? = null

    init {
        view.attachPresenter(this)
    }

    override fun start() {
        val pending = credentials
        // With neither pending credentials nor a sign-in URL in the login state, start does
        // nothing.
        when {
            // A resumed sign-in passes no onWaitFinish, so there is no waiting indicator for it to
            // end.
            pending != null -> signIn(pending, null)
            loginManager.state.hasSsoUrl() -> view.loadUrl(loginManager.state.ssoUrl!!)
        }
    }

    override fun stop() {
        DisposableUtils.dispose(session)
    }

    override fun onHttpError(description: String, url: String, statusCode: Int) {
        LogDispatcher.warn(TAG, "onHttpError : $statusCode $description")
    }

    override fun onError(exception: Exception) {
        LogDispatcher.warn(TAG, "onError", exception)
    }

    override fun currentCredentials(): SsoLoginCredentials? = credentials

    override fun restoreCredentials(credentials: SsoLoginCredentials?) {
        this.credentials = credentials
    }

    override fun signIn(credentials: SsoLoginCredentials, onWaitFinish: (() -> Unit)?) {
        this.credentials = credentials
        val state = loginManager.state
        // An earlier start still running is disposed first, so only the latest credentials can
        // finish and navigate.
        DisposableUtils.dispose(session)
        // Without an organisation server the US address is used, and the two token literals become
        // the credential the session starts with.
        val config = ServerConfig(state.orgServer ?: ServerAddresses.US, tokens.createCredential(credentials.jatLiteral, credentials.jertLiteral))
        sessionManager.startNewSession2(credentials.username, config)
            .subscribe(object : ResultObserver<UserSession>() {
                override fun onSubscribe(d: Disposable) {
                    session = d
                }

                override fun onSuccess(userSession: UserSession) {
                    // Clearing before navigating keeps a later start from signing in again with
                    // the same tokens.
                    this@SsoWebViewPresenterImpl.credentials = null
                    val role = userSession.user.role
                    loginManager.state = state.copy(ssoUsername = credentials.username, role = role.serverName)
                    onWaitFinish?.invoke()
                    // Only Role.STUDENT reaches the course lobby; any other role goes to the
                    // students-only screen.
                    if (role == Role.STUDENT) view.navigateToCourseLobby() else view.navigateToStudentsOnly()
                }

                override fun onError(e: Throwable) {
                    this@SsoWebViewPresenterImpl.credentials = null
                    onWaitFinish?.invoke()
                    // An ApiException's server message is shown as is, and any other error is
                    // mapped to a string resource.
                    view.showError((e as? ApiException)?.getServerMessage() ?: resourceProvider.getString(ErrorUtils.getErrorMessageId(e)))
                }
            })
    }

    override fun register(username: String, email: String, org: String, firstName: String, lastName: String) {
        // Only the identity is recorded in the login state and rendered; no session is started
        // here.
        val state = loginManager.state.copy(ssoUsername = username, ssoEmail = email, orgId = org)
        loginManager.state = state
        view.renderLoginState(state)
    }

    private companion object {
        const val TAG = "SsoWebViewPresenter"
    }
}
