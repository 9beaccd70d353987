package unnamed

/** Builds the SSO sign-in page's presenter for its screen; the other parts come from the object graph. */
class SsoWebViewPresenterFactory(private val view: SsoWebViewView) {
    fun createPresenter(
        loginManager: LoginStateHolder,
        sessionManager: SessionManager,
        metricManager: MetricManager,
        resourceProvider: ResourceProvider,
        jwtOverride: JwtOverride,
    ): SsoWebViewPresenter = SsoWebViewPresenterImpl(
        view, loginManager, sessionManager, metricManager, resourceProvider,
        AuthTokenFactory(TokenDecoderImpl(), jwtOverride, Clock4()),
    )
}
