package unnamed

import com.belrelor.android.app.repository.features.launchdarkly.FeatureFlags
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.filterNotNull

class StudyToolsStarter(
    private val manager: PageViewModel,
    private val features: FeatureFlagProvider,
    private val showStudyTool: MutableStateFlow<Boolean>
) : SuspendingStartable {
    /**
     * Runs until the content flow completes; the flag is read on each emission, so a flag change
     * applies only with the next content.
     */
    override suspend fun start() = coroutineScope {
        manager.htmlContentFlow.filterNotNull().collect { text ->
            // The study tool is shown only when the flag is on and the HTML content is longer than 2000 characters
            val isEnabled = features.isEnabled(FeatureFlags.enableStudyTools) && text.length > 2000
            showStudyTool.emit(isEnabled)
        }
    }
}
