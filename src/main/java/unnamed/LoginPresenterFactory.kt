/*
 * Builds a LoginPresenterImpl bound to the view given at construction. The factory keeps no other
 * state, so each createPresenter call returns a new presenter wired to whatever collaborators the
 * caller passes in.
 */
package unnamed

import com.belrelor.android.app.util.device.connection.ConnectionStateMonitor

class LoginPresenterFactory(private val view: LoginView) {

    fun createPresenter(
        lastLoggedInStore: LastLoggedInStore,
        sessionManager: SessionManager,
        clock: Clock4,
        metricManager: MetricManager,
        resourceProvider: ResourceProvider,
        loginManager: LoginStateHolder,
        heliosReporter: ViewEventTracker,
        connectionStateMonitor: ConnectionStateMonitor,
        developmentManager: DevelopmentManager,
    ): LoginPresenter {
        // Named arguments map each parameter to its slot; heliosReporter goes in as the
        // ViewEventTracker and loginManager as the LoginStateHolder.
        return LoginPresenterImpl(
            view = view,
            lastLoggedInStore = lastLoggedInStore,
            loginManager = loginManager,
            metricManager = metricManager,
            resourceProvider = resourceProvider,
            sessionManager = sessionManager,
            clock = clock,
            heliosReporter = heliosReporter,
            connectionStateMonitor = connectionStateMonitor,
            developmentManager = developmentManager,
        )
    }
}
