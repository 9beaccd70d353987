/*
 * Checks the planned-maintenance notice in two ways. A maintenance window set through the
 * feature-flag override makes a normal app launch start the notice, and back does not close it. A
 * notice launched directly with a window that has already ended finishes on its own. Both tests
 * launch through AppStart, idle the main looper so posted work runs, and close the app at the end.
 */
package com.belrelor.android.app.outage

import android.content.Intent
import android.os.Looper
import com.belrelor.android.app.AppComponentImpl
import com.belrelor.android.app.AppStart
import com.belrelor.android.app.THApplication
import com.belrelor.android.app.repository.features.launchdarkly.FeatureFlags
import com.belrelor.android.app.repository.features.model.PlannedMaintenanceWindow
import java.time.ZonedDateTime
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class PlannedMaintenanceTest {

    @Test
    fun aScheduledWindowUnderWayOpensTheNoticeWhichBackDoesNotClose() {
        val server = AppStart.startServer()
        val graph = THApplication.appComponent as AppComponentImpl
        val now = ZonedDateTime.now()
        // The window began five minutes ago and ends in an hour, so the current moment falls
        // inside it.
        val window = PlannedMaintenanceWindow(now.minusMinutes(5), now.plusHours(1))
        graph.featureFlags.setOverride(FeatureFlags.scheduledMaintenance, listOf(window))

        AppStart.launch()
        shadowOf(Looper.getMainLooper()).idle()
        // Reads started intents until the queue yields null and keeps the first one aimed at the
        // notice, skipping any other activity started before it.
        val started = generateSequence { shadowOf(AppStart.app).nextStartedActivity }
            .firstOrNull { it.component?.className == PlannedMaintenanceActivity::class.java.name }
        assertNotNull(started)
        // Compares instants, so only the moment of the end counts and not the zone form it takes
        // after the trip through the intent extra.
        assertEquals(window.end.toInstant(), started!!.getParcelableExtra<PlannedMaintenanceWindow>("planned_maintenance")!!.end.toInstant())

        val notice = AppStart.launch(started) as PlannedMaintenanceActivity
        notice.onBackPressedDispatcher.onBackPressed()
        assertFalse(notice.isFinishing)
        AppStart.close()
        server.shutdown()
    }

    @Test
    fun theNoticeClosesItselfOnceTheWindowIsOver() {
        val now = ZonedDateTime.now()
        val intent = Intent(AppStart.app, PlannedMaintenanceActivity::class.java)
            .putExtra("planned_maintenance", PlannedMaintenanceWindow(now.minusHours(1), now.minusMinutes(1)))
        val notice = AppStart.launch(intent)
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(notice.isFinishing)
        AppStart.close()
    }
}
