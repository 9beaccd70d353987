/*
 * Holds shared flows for text size, brightness, brightness mode, dark mode and a reset signal. It
 * also has helpers that read the current brightness and bundle five settings effects into one
 * FeatureGroup.
 */
package unnamed

import com.belrelor.android.app.native_pages.settings.PageBrightnessModeType
import com.belrelor.android.app.native_pages.settings.PageDarkModeType
import com.belrelor.android.app.native_pages.settings.PageSettingsEffect

class SettingsStateHolder {

    val textSizeFlow = SharedFlowFactory.mutableFlow<Int>()
    val brightnessFlow = SharedFlowFactory.mutableFlow<Int>()
    val brightnessModeFlow = SharedFlowFactory.mutableFlow<PageBrightnessModeType>()
    val darkModeFlow = SharedFlowFactory.mutableFlow<PageDarkModeType>()
    val resetFlow = SharedFlowFactory.mutableFlow<Any>()

    /**
     * Delegates straight to the utility on each call, with no caching.
     */
    fun readBrightness(utils: BrightnessUtils): Int {
        return utils.getBrightness()
    }

    /**
     * Passes the five effects to FeatureGroup in parameter order.
     */
    fun createSettingsEffects(
        textSizeChange: TextSizeChangeEffect,
        brightnessChange: BrightnessChangeEffect,
        pageBrightnessModeChangeFeature: PageBrightnessModeChangeEffect,
        pageDarkModeChangeFeature: DarkModeSyncer,
        resetSettingsFeature: PageSettingsEffect
    ): FeatureGroup{
        return FeatureGroup(
            textSizeChange,
            brightnessChange,
            pageBrightnessModeChangeFeature,
            pageDarkModeChangeFeature,
            resetSettingsFeature
        )
    }
}
