package unnamed

import com.belrelor.android.app.native_pages.settings.PageBrightnessModeType
import com.belrelor.android.app.native_pages.settings.PageDarkModeType
import kotlinx.coroutines.flow.MutableSharedFlow

interface PageSettingsSource {
    /**
     * Builds PageSettingsSource instances through create().
     */
    interface SettingsFactory {
        fun create(): PageSettingsSource
    }

    /** The same factory under the name the page component uses. */
    interface Factory : SettingsFactory

    val fontSize: MutableSharedFlow<Int>

    /**
     * A plain Int, unlike the other settings, which are wrapped in MutableSharedFlow.
     */
    val lineSpacing: Int

    val marginSize: MutableSharedFlow<Int>

    val darkModeType: MutableSharedFlow<PageDarkModeType>

    val brightnessModeType: MutableSharedFlow<PageBrightnessModeType>

    val customSetting: MutableSharedFlow<Any>

    fun features(): FeatureSet
}
