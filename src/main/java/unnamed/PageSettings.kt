package unnamed

import com.belrelor.android.app.native_pages.settings.PageBrightnessModeType
import com.belrelor.android.app.native_pages.settings.PageDarkModeType
import com.belrelor.android.app.native_pages.settings.PageSettingsEffect
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow

/**
 * The page settings dialog's settings: each change the reader makes there is kept in the app's one
 * reading-settings [store] and shown on the page ([view]): the text size, the window's brightness,
 * the night mode; the reset puts them back to their defaults. The dialog's call form names them
 * in its own order: [marginSize] is the text size, [fontSize] the brightness level, [lineSpacing]
 * the brightness maximum, [customSetting] the reset.
 */
internal class PageSettings(private val store: DarkModeStore, private val view: SettingsView) : PageSettingsSource {
    override val marginSize: MutableSharedFlow<Int> = MutableSharedFlow()
    override val fontSize: MutableSharedFlow<Int> = MutableSharedFlow()
    /** BrightnessController's levels are percents. */
    override val lineSpacing: Int = 100
    override val darkModeType: MutableSharedFlow<PageDarkModeType> = MutableSharedFlow()
    override val brightnessModeType: MutableSharedFlow<PageBrightnessModeType> = MutableSharedFlow()
    override val customSetting: MutableSharedFlow<Any> = MutableSharedFlow()

    @Suppress("UNCHECKED_CAST")
    override fun features() = FeatureSet(
        saving(marginSize) { store.setCount(it) },
        saving(fontSize) { store.setPosition(it) },
        saving(brightnessModeType) {
            store.setBrightnessMode(it)
            view.setBrightnessMode(it)
        },
        DarkModeSyncer(darkModeType, store, view),
        PageSettingsEffect(store, customSetting as MutableSharedFlow<Any?>, view),
        TextSizeObserver(store.fontSize, view),
        BrightnessSettingsSync(store.brightnessLevel, view, store),
    )

    private fun <T> saving(changes: Flow<T>, save: (T) -> Unit) = object : SuspendingStartable {
        override suspend fun start() = changes.collect { save(it) }
    }
}
