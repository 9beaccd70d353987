package unnamed

import android.content.SharedPreferences
import com.belrelor.android.app.native_pages.settings.PageBrightnessModeType
import com.belrelor.android.app.native_pages.settings.PageDarkModeType
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/** Where the reading settings are kept: the app's shared preferences for pages. */
class SurveyRepository(val preferences: SharedPreferences)

/** The dark mode part of the reading settings, as the settings features read and write it. */
interface DarkModeStoreApi {
    fun darkModeState(): StateFlow<PageDarkModeType>
    fun saveDarkMode(mode: PageDarkModeType)
}

/**
 * The reader's page settings (dark mode, brightness mode and level, text size, spacing) and how
 * often the AI and study-tool prompts were shown. Each is kept in the preferences and offered as a
 * state that follows every write.
 */
class DarkModeStore(store: SurveyRepository) : DarkModeStoreApi {
    private val prefs = store.preferences

    private fun int(key: String, default: Int) = MutableStateFlow(prefs.getInt(key, default))
    private fun MutableStateFlow<Int>.save(key: String, value: Int) {
        prefs.edit().putInt(key, value).apply()
        this.value = value
    }

    private val darkMode = MutableStateFlow(PageDarkModeType.fromCode(prefs.getInt(DARK_MODE, PageDarkModeType.default().code)))
    private val brightness = MutableStateFlow(PageBrightnessModeType.fromCode(prefs.getInt(BRIGHTNESS_MODE, PageBrightnessModeType.default().code)))
    private val brightnessLevelState = int(BRIGHTNESS, -1)
    private val textSize = int(FONT_SIZE, 2)
    private val aceCount = int(ACE_POPUPS, 0)
    private val studyToolCount = int(STUDY_TOOL_POPUPS, 0)

    val darkModeType: StateFlow<PageDarkModeType> = darkMode
    val brightnessMode: StateFlow<PageBrightnessModeType> = brightness
    val brightnessLevel: StateFlow<Int> = brightnessLevelState
    val fontSize: StateFlow<Int> = textSize
    val lineSpacing: StateFlow<Int> = MutableStateFlow(1)
    val margin: StateFlow<Int> = MutableStateFlow(1)
    val padding: StateFlow<Int> = MutableStateFlow(1)
    val acePopupCount: StateFlow<Int> = aceCount
    val studyToolPopupCount: StateFlow<Int> = studyToolCount

    override fun darkModeState(): StateFlow<PageDarkModeType> = darkMode
    fun pageDarkModeState(): StateFlow<PageDarkModeType> = darkMode
    fun modeFlow(): Flow<PageBrightnessModeType> = brightness

    override fun saveDarkMode(mode: PageDarkModeType) = setDarkMode(mode)

    fun setDarkMode(mode: PageDarkModeType) {
        prefs.edit().putInt(DARK_MODE, mode.code).apply()
        darkMode.value = mode
    }

    fun setBrightnessMode(mode: PageBrightnessModeType) {
        prefs.edit().putInt(BRIGHTNESS_MODE, mode.code).apply()
        brightness.value = mode
    }

    /** The custom brightness level, -1 for the device's own. */
    fun setPosition(level: Int) = brightnessLevelState.save(BRIGHTNESS, level)

    /** The text size step. */
    fun setCount(size: Int) = textSize.save(FONT_SIZE, size)

    fun updateAcePopupCount(count: Int) = aceCount.save(ACE_POPUPS, count)

    fun setStudyToolPopupCount(count: Int) = studyToolCount.save(STUDY_TOOL_POPUPS, count)

    companion object {
        private const val DARK_MODE = "page_dark_mode"
        private const val BRIGHTNESS_MODE = "page_brightness_mode"
        private const val BRIGHTNESS = "page_brightness"
        private const val FONT_SIZE = "page_font_size"
        private const val ACE_POPUPS = "ace_popup_count"
        private const val STUDY_TOOL_POPUPS = "study_tool_popup_count"
    }
}
