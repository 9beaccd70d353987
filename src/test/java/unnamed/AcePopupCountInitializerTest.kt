/*
 * Builds the callback a page screen hands to its layouts, calls it twice, and checks that the
 * count stored in shared preferences reaches 2. The main looper is idled after each call so the
 * work launched on Dispatchers.Main runs, because Robolectric holds it in the paused looper until
 * then.
 */
package unnamed

import android.content.Context
import android.os.Looper
import com.belrelor.android.app.AppComponentImpl
import com.belrelor.android.app.AppStart
import com.belrelor.android.app.THApplication
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class AcePopupCountInitializerTest {

    @Test
    fun eachShownAiPromptOfAPageRaisesTheStoredCount() {
        val graph = THApplication.appComponent as AppComponentImpl
        // Idling first runs any startup work still queued, before counting begins.
        shadowOf(Looper.getMainLooper()).idle()
        // The callback that a page's layouts call once the AI prompt was shown, as the page screen makes it.
        val saveAcePopupCount = CallbackHelpers.callbackOf(CoroutineScope(Dispatchers.Main), graph.acePopupCountEvents)

        repeat(2) {
            saveAcePopupCount()
            shadowOf(Looper.getMainLooper()).idle()
        }

        // The read defaults to 0 when the key is absent, so 2 means each of the two calls added
        // one.
        val prefs = AppStart.app.getSharedPreferences("native_page_brightness_preferences", Context.MODE_PRIVATE)
        assertEquals(2, prefs.getInt("ace_popup_count", 0))
    }
}
