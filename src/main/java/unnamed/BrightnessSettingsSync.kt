/*
 * Keeps a settings view's position in step with a brightness value, but only while the stored page
 * brightness mode is a custom one. start pairs the latest brightness with the latest mode and
 * pushes the brightness to the view on each new pair.
 */
package unnamed

import com.belrelor.android.app.native_pages.settings.PageBrightnessModeType
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine

class BrightnessSettingsSync(
    private val brightnessFlow: StateFlow<Int>,
    private val pageView: SettingsView,
    private val settingsStore: DarkModeStore,
) : SuspendingStartable {

    /**
     * A StateFlow never completes, so combine never finishes on its own, and this call suspends
     * until its coroutine is cancelled.
     */
    override suspend fun start() {
        val combiner = BrightnessCombiner()
        combine(
            /* flow = */ brightnessFlow,
            /* flow2 = */ settingsStore.modeFlow(),
            /* transform = */ combiner::combine,
        )
            .collect {
                val brightness: Int = it.first
                val mode: PageBrightnessModeType = it.second

                // A change of mode alone also emits a pair, so switching to a custom mode applies
                // the current brightness at once; in other modes the value is dropped.
                if (mode.isCustomBrightness) {
                    pageView.setPosition(brightness)
                }
            }
    }

    private class BrightnessCombiner {
        suspend fun combine(brightness: Int, mode: PageBrightnessModeType): Pair<Int, PageBrightnessModeType> {
            return brightness to mode
        }
    }
}
