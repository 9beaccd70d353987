package unnamed

import com.belrelor.android.app.login.state.LoginState
import com.belrelor.android.app.util.device.connection.ConnectionStateMonitor
import io.reactivex.disposables.Disposable

/**
 * The password sign-in: offers the name last logged in with, checks the form, logs in through the session manager at the school's server (the organisation search put it in
 * the login state; with no school, the app's server, as the search's), remembers the name, and hands the logged-in role to the screen, which routes
 * students to their courses and everyone else to the students-only screen. A failed login says why:
 * a refused password, no connection, or the error's own message.
 */
class LoginPresenterImpl(
    private val view: LoginView,
    private val lastLoggedInStore: LastLoggedInStore,
    private val loginManager: LoginStateHolder,
    private val metricManager: MetricManager,
    private val resourceProvider: ResourceProvider,
    private val sessionManager: SessionManager,
    private val clock: Clock4,
    private val heliosReporter: ViewEventTracker,
    private val connectionStateMonitor: ConnectionStateMonitor,
    private val developmentManager: DevelopmentManager,
) : LoginPresenter {
    private var login: Disposable? = null

    init {
        view.setPresenter(this)
    }

    override fun start() {
        val state = loginManager.state
        val username = state.userEmail ?: lastLoggedInStore.username
        // The role is the last login's outcome, which the screen acts on only when it comes in.
        view.renderState(state.copy(userEmail = username, role = null))
    }

    override fun stop() {
        DisposableUtils.dispose(login)
    }

    override fun onSubmit(username: String, password: String) {
        val name = username.trim()
        if (name.isEmpty() || password.isEmpty()) {
            view.showError(resourceProvider.getString(StringIds.incorrect_email_or_password_error))
            return
        }
        val state = LoginState.Builder(loginManager.state).setUserEmail(name).build()
        loginManager.state = state
        view.setSubmitEnabled(false)
        view.setProgressVisible(true)
        DisposableUtils.dispose(login)
        sessionManager.login(name, password, state.orgServer ?: developmentManager.getServerAddress() ?: ServerAddresses.US)
            .subscribe(object : ResultObserver<UserSession>() {
                override fun onSubscribe(d: Disposable) {
                    login = d
                }

                override fun onSuccess(session: UserSession) {
                    lastLoggedInStore.save(name, clock.currentTimeMillis())
                    heliosReporter.trackSecondaryView()
                    view.setProgressVisible(false)
                    view.clearForm()
                    val loggedIn = state.copy(userPassword = null, role = session.user.role.serverName)
                    loginManager.state = loggedIn
                    view.renderState(loggedIn)
                }

                override fun onError(e: Throwable) {
                    heliosReporter.trackPrimaryView()
                    view.setProgressVisible(false)
                    view.setSubmitEnabled(true)
                    val message = (e as? ApiException)?.getServerMessage()
                        ?: resourceProvider.getString(
                            when {
                                e is SessionException -> StringIds.incorrect_email_or_password_error
                                !connectionStateMonitor.isConnectedNow() -> StringIds.offline_network_error_message
                                else -> ErrorUtils.getErrorMessageId(e)
                            }
                        )
                    view.showError(message)
                }
            })
    }
}
