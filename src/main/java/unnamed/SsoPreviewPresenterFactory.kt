/*
 * Creates an SsoPreviewPresenterImpl for the stored view, using the given login state and metrics.
 */
package unnamed

class SsoPreviewPresenterFactory(private val view: SsoPreviewView) {
    fun createPresenter(
        loginManager: LoginStateHolder,
        metricManager: MetricManager
    ): SsoPreviewPresenter {
        return SsoPreviewPresenterImpl(view, loginManager, metricManager)
    }
}
