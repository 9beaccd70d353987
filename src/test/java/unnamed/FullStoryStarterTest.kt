/*
 * Launches the app's launcher activity with the FullStory flag overridden on. It follows
 * FS.getCurrentSession() through a trip to the background and back, and then through turning the
 * flag off. The main looper is idled after each step so queued lifecycle callbacks and flag
 * observers run before the session is read.
 */
package unnamed

import android.app.Activity
import android.os.Looper
import com.belrelor.android.app.AppComponentImpl
import com.belrelor.android.app.AppStart
import com.belrelor.android.app.THApplication
import com.belrelor.android.app.repository.features.launchdarkly.FeatureFlags
import com.fullstory.FS
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class FullStoryStarterTest {

    @Test
    fun theAppInFrontRecordsASessionWhileTheFlagIsOnKeepsItOnReturningAndNoneOnceItIsOff() {
        val server = AppStart.startServer()
        val graph = THApplication.appComponent as AppComponentImpl
        graph.featureFlags.setOverride(FeatureFlags.enableFullStory, true)

        val launcher = AppStart.app.packageManager.getLaunchIntentForPackage(AppStart.app.packageName)!!
        @Suppress("UNCHECKED_CAST")
        val screen = Robolectric.buildActivity(Class.forName(launcher.component!!.className) as Class<Activity>, launcher).setup()
        shadowOf(Looper.getMainLooper()).idle()
        val session = FS.getCurrentSession()
        assertNotNull(session)

        // to the background (two seconds after the pause) and back to the front: the session runs on
        screen.pause().stop()
        // Advancing the looper clock three seconds runs callbacks scheduled up to that point, past
        // the two-second mark.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
        screen.start().resume()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(session, FS.getCurrentSession())

        // Turning the flag off must end the session without any further lifecycle change.
        graph.featureFlags.setOverride(FeatureFlags.enableFullStory, false)
        shadowOf(Looper.getMainLooper()).idle()
        assertNull(FS.getCurrentSession())
        screen.close()
        shadowOf(Looper.getMainLooper()).idle()
        // Shuts down the server started at the top of the test.
        server.shutdown()
    }
}
