/*
 * On start, shows the first tutorial section whose topic matches the feature flag's string value
 * and that is not yet shown, then marks it shown so it is offered once.
 */
package unnamed

import com.belrelor.android.app.repository.features.launchdarkly.FeatureFlags

class WhatsNewStarter(
    private val sections: List<TutorialSection>,
    private val features: FeatureFlagStore,
    private val showWhatsNew: Requester<TutorialSection, Any>
) : SuspendingStartable {
    override suspend fun start() {
        val topic = features.getString(FeatureFlags.whatsNewTopic)
        sections.find { it.topic == topic && !it.isShown }?.let {
            showWhatsNew(it)
            it.isShown = true
        }
    }

}
