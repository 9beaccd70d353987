/*
 * Checks the launch-time migrator through shared preferences. On the first start it records the
 * running version and moves nothing. When the recorded version is older, it moves recentCourses
 * from the content-service file to the recent-courses file and records the running version again.
 * The second run is made by editing the files by hand and calling onAppLaunch on the app graph's
 * migrator.
 */
package unnamed

import android.content.Context
import android.os.Looper
import com.belrelor.android.app.AppComponentImpl
import com.belrelor.android.app.AppStart
import com.belrelor.android.app.THApplication
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class AppLaunchMigratorTest {
    private fun prefs(name: String) = AppStart.app.getSharedPreferences(name, Context.MODE_PRIVATE)

    @Test
    fun aFreshInstallMigratesNothingAndAnUpgradeFromBefore8_8MovesTheRecentCourses() {
        // Idling runs any startup work still queued on the main looper before the files are read.
        shadowOf(Looper.getMainLooper()).idle()
        val lifetime = prefs("lifetime_preferences")
        val contentService = prefs("content_service_status_preferences")
        val recentCourses = prefs("recent_courses_preferences")
        // The app's first start: the running version is recorded and nothing moved.
        assertEquals("8.67.0", lifetime.getString("mavps_last_migration_version", null))
        assertNull(recentCourses.getString("recentCourses", null))

        // The next start, after an update from 8.7.1.
        contentService.edit().putString("recentCourses", "[\"1234\"]").commit()
        lifetime.edit().putString("mavps_last_migration_version", "8.7.1").commit()
        (THApplication.appComponent as AppComponentImpl).appLaunchMigrator.onAppLaunch()

        // The value arrives unchanged in the new file and is removed from the old one.
        assertEquals("[\"1234\"]", recentCourses.getString("recentCourses", null))
        assertFalse(contentService.contains("recentCourses"))
        assertEquals("8.67.0", lifetime.getString("mavps_last_migration_version", null))
    }
}
