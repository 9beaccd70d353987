package unnamed

import com.belrelor.android.app.logging.LogDispatcher

/**
 * The app's shared analytics log of preference-centre visits: each event is logged and kept, in
 * order, under its name.
 */
class Analytics private constructor() {
    private val events = mutableListOf<String>()

    val loggedEvents: List<String> get() = events.toList()

    fun logPreferenceCenterEvent(name: String) {
        events += name
        LogDispatcher.info("Analytics", "preference center event: $name")
    }

    companion object {
        private val instance = Analytics()

        @JvmStatic
        fun shared(): Analytics = instance
    }
}
