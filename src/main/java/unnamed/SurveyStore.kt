package unnamed

import android.content.SharedPreferences

/** The page survey's counters: pages viewed, and the view count and time when the survey last showed. */
data class SurveyState(val pageViewCount: Int = 0, val lastShownCount: Int = 0, val lastShownTime: Long = 0) {
    fun toBuilder() = Builder(this)

    class Builder(private var state: SurveyState) {
        fun setPageViewCount(count: Int) = apply { state = state.copy(pageViewCount = count) }
        fun setLastShownCount(count: Int) = apply { state = state.copy(lastShownCount = count) }
        fun setLastShownTime(time: Long) = apply { state = state.copy(lastShownTime = time) }
        fun build() = state
    }
}

/** Keeps the page survey's counters in the app's preferences, across pages and sessions. */
class SurveyStore(private val preferences: SharedPreferences) {
    fun get() = SurveyState(
        preferences.getInt(PAGE_VIEWS, 0), preferences.getInt(LAST_SHOWN_COUNT, 0), preferences.getLong(LAST_SHOWN_TIME, 0),
    )

    fun save(state: SurveyState) = preferences.edit()
        .putInt(PAGE_VIEWS, state.pageViewCount)
        .putInt(LAST_SHOWN_COUNT, state.lastShownCount)
        .putLong(LAST_SHOWN_TIME, state.lastShownTime)
        .apply()

    private companion object {
        const val PAGE_VIEWS = "page_view_count"
        const val LAST_SHOWN_COUNT = "survey_last_shown_count"
        const val LAST_SHOWN_TIME = "survey_last_shown_time"
    }
}
