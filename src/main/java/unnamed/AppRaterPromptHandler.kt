/*
 * Runs a one-time chain of app-rating prompts when started. It first checks whether a prompt is
 * due, then asks whether the user enjoys the app and marks the prompt answered. A "no" leads to a
 * contact-support question, and its YES emits on the support navigation flow. A "yes" leads to a
 * rate-app question, and its YES opens the store launcher. Each prompt is reported as viewed
 * before its request and as answered after it.
 */
package unnamed

import com.belrelor.android.app.feature.app_rater.responses.ContactSupportAppResponse
import com.belrelor.android.app.feature.app_rater.responses.RateOurAppResponse
import com.belrelor.android.app.util.metrics.MetricEvent
import kotlinx.coroutines.flow.MutableSharedFlow

class AppRaterPromptHandler(
    private val appRaterManager: AppRaterManager,
    private val metricManager: MetricManager,
    private val rateBanner: Requester<Any?, Boolean>,
    private val contactSupport: Requester<Any?, ContactSupportAppResponse>,
    private val navigateToSupport: MutableSharedFlow<Any?>,
    private val rateApp: Requester<Any?, RateOurAppResponse>,
    private val playStoreIntentLauncher: PlayStoreLauncher
) : SuspendingStartable {
    override suspend fun start() {
        // Returning here sends no metric and leaves the prompt unmarked.
        if (!appRaterManager.shouldShowPrompt()) return

        metricManager.reporter().report(MetricEvent.EnjoyingAppPromptView)
        val response = rateBanner.request(Unit)
        // The prompt is marked as soon as the first reply arrives, before either follow-up prompt,
        // so the mark is set whatever happens afterwards.
        appRaterManager.markPromptAnswered()
        metricManager.reporter().report(MetricEvent.EnjoyingAppPromptAnswer,
            mutableMapOf("response" to response))

        if (!response) {
            metricManager.reporter().report(MetricEvent.ContactSupportPromptView)
            val contactSupportResponse = contactSupport.request(Unit)
            metricManager.reporter().report(MetricEvent.ContactSupportPromptAnswer,
                mutableMapOf("response" to contactSupportResponse.trackingName))
            if (contactSupportResponse == ContactSupportAppResponse.YES) {
                // emit can suspend start until the shared flow has room or subscribers take the
                // value.
                navigateToSupport.emit(Unit)
            }
        } else {
            metricManager.reporter().report(MetricEvent.RateAppPromptView)
            val rateAppResponse = rateApp.request(Unit)
            metricManager.reporter().report(MetricEvent.RateAppPromptAnswer,
                mutableMapOf("response" to rateAppResponse.trackingName))
            if (rateAppResponse == RateOurAppResponse.YES) {
                playStoreIntentLauncher.launch()
            }
        }
    }
}
