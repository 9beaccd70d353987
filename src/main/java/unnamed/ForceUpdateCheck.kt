package unnamed

import com.belrelor.android.app.force_upgrade.ForceUpdateDialogType
import com.belrelor.android.app.metrics.periodic_metrics.TimedEvent
import com.belrelor.android.app.repository.features.launchdarkly.FeatureFlags
import com.belrelor.android.app.repository.features.model.force_upgrade_feature_models.ForceUpgradeType
import java.time.Duration
import java.time.ZoneOffset
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged

/**
 * The force-update check: turns the OS and app force-upgrade flags into the notice that
 * ForceUpdateHandler shows (the OS one first). A required update is always shown; an optional one
 * only once as many days have passed since it was last dismissed as its schedule asks. When no
 * notice is due, [host] hears it at once, under the type of the last check made (a shown notice
 * tells it when dismissed).
 */
class ForceUpdateCheck(
    private val features: FeatureFlagProvider,
    private val eventTimeTracker: EventTimeTracker,
    private val clock: Clock,
    private val dialogStateFlow: MutableStateFlow<ForceUpdateDialogState?>,
    private val host: ForceUpdateHost?,
) : SuspendingStartable {

    override suspend fun start() {
        combine(features.observe(FeatureFlags.forceUpgradeOs), features.observe(FeatureFlags.forceUpgradeApp)) { os, app ->
            notice(ForceUpdateDialogType.OS, os) ?: notice(ForceUpdateDialogType.App, app)
        }.distinctUntilChanged().collect {
            dialogStateFlow.value = it
            if (it == null) host?.onForceUpdateResult(ForceUpdateDialogType.App)
        }
    }

    private fun notice(type: ForceUpdateDialogType, model: ForceUpgradeFeatureModel): ForceUpdateDialogState? {
        val required = when (model.type) {
            ForceUpgradeType.REQUIRED.value -> true
            ForceUpgradeType.OPTIONAL.value -> false
            else -> return null
        }
        if (!required) {
            val event = if (type == ForceUpdateDialogType.OS) TimedEvent.OptionalOsUpdate else TimedEvent.OptionalAppUpdate
            val now = clock.now()
            val days = model.schedule.getFrequencyFor(now.atZone(ZoneOffset.UTC)).toLong()
            val dismissed = eventTimeTracker.lastEventTime(event)
            if (dismissed != null && Duration.between(dismissed, now) < Duration.ofDays(days)) return null
        }
        return ForceUpdateDialogState(type, required, model.links.title, model.links.subTitle, model.items)
    }
}
