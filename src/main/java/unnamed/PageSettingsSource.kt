package unnamed

import com.belrelor.android.app.native_pages.settings.PageBrightnessModeType
import com.belrelor.android.app.native_pages.settings.PageDarkModeType

interface PageSettingsSource {
    /**
     * Builds PageSettingsSource instances through create().
     */
    interface SettingsFactory {
        fun create(): PageSettingsSource
    }

    /** The same factory under the name the page component uses. */
    interface Factory : SettingsFactory

    val fontSize: SettingValue<Int>

    /**
     * A plain Int, unlike the other settings, which are wrapped in SettingValue.
     */
    val lineSpacing: Int

    val marginSize: SettingValue<Int>

    val darkModeType: SettingValue<PageDarkModeType>

    val brightnessModeType: SettingValue<PageBrightnessModeType>

    val customSetting: SettingValue<Any>

    fun features(): FeatureSet
}
