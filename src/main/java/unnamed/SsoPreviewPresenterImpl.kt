package unnamed

/**
 * The SSO preview: names the school the organisation search chose (kept in the login state) and
 * goes on to the school's sign-in page.
 */
class SsoPreviewPresenterImpl(
    private val view: SsoPreviewView,
    private val loginManager: LoginStateHolder,
    private val metricManager: MetricManager,
) : SsoPreviewPresenter {

    override fun start() {
        loginManager.state.ssoUniversityName?.let { view.showUniversityName(it) }
    }

    override fun onContinueClicked() {
        view.navigateToWebView()
    }
}
