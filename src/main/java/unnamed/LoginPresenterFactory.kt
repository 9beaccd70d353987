package unnamed

/**
 * Every presenter from this factory shares the same view.
 */
class LoginPresenterFactory(private val view: LoginView) {
    fun createPresenter(
        loginManager: LoginStateHolder,
        metricManager: MetricManager
    ): LoginPresenter {
        return LoginPresenterImpl(view, loginManager, metricManager)
    }
}
