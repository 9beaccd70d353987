/*
 * Handles a practice pull-to-refresh by recording a metric first, then refreshing content state
 * and then airshipWrapper.
 */
package unnamed

import com.belrelor.android.app.util.metrics.MetricEvent

class PracticePullToRefreshHandler(
    private val contentStateManager: ContentStateManager,
    private val metricManager: MetricManager,
    private val airshipWrapper: AirshipWrapper,
) {
    fun onPullToRefresh() {
        metricManager.tracker().reportMetric(MetricEvent.PracticePullToRefresh)
        contentStateManager.refresh()
        airshipWrapper.refresh()
    }
}
