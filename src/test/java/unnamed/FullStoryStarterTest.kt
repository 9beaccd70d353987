package unnamed

import android.os.Looper
import com.belrelor.android.app.AppComponentImpl
import com.belrelor.android.app.AppStart
import com.belrelor.android.app.THApplication
import com.belrelor.android.app.repository.features.launchdarkly.FeatureFlags
import com.fullstory.FS
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class FullStoryStarterTest {

    @Test
    fun theAppInFrontRecordsASessionWhileTheFlagIsOnAndNoneOnceItIsOff() {
        val server = AppStart.startServer()
        val graph = THApplication.appComponent as AppComponentImpl
        graph.featureFlags.setOverride(FeatureFlags.enableFullStory, true)

        AppStart.launch()
        assertNotNull(FS.getCurrentSession())

        graph.featureFlags.setOverride(FeatureFlags.enableFullStory, false)
        shadowOf(Looper.getMainLooper()).idle()
        assertNull(FS.getCurrentSession())
        server.shutdown()
    }
}
