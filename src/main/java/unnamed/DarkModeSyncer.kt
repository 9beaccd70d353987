/*
 * Keeps the saved dark mode and the settings view in step with each page dark-mode change,
 * beginning with the value already stored.
 */
package unnamed

import com.belrelor.android.app.native_pages.settings.PageDarkModeType
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.onStart

class DarkModeSyncer(
    private val onPageDarkModeChanged: SharedFlow<PageDarkModeType>,
    private val store: DarkModeStoreApi,
    private val view: SettingsView,
) : SuspendingStartable {
    override suspend fun start() {
        onPageDarkModeChanged
            // Emit the stored mode first so the view starts in sync.
            .onStart { emit(store.darkModeState().value) }
            .collectEach { darkMode ->
                store.saveDarkMode(darkMode)
                // Each mode is saved before the view shows it, including the stored one replayed
                // at start.
                view.setDarkMode(darkMode)
            }
    }
}
