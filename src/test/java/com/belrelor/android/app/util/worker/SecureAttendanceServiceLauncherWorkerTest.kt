package com.belrelor.android.app.util.worker

import android.os.Looper
import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.impl.WorkManagerImpl
import org.junit.After
import com.belrelor.android.app.AppComponentImpl
import com.belrelor.android.app.AppStart
import com.belrelor.android.app.THApplication
import com.belrelor.android.app.attendance.secure.SecureAttendanceService
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/**
 * The secure-attendance worker, as the verifier enqueues it: WorkManager, with the app's worker
 * factory, runs it, and it starts the check service once.
 */
@RunWith(RobolectricTestRunner::class)
class SecureAttendanceServiceLauncherWorkerTest {

    @After
    fun forget() = WorkManagerImpl.setDelegate(null)

    private fun runWork(): WorkInfo.State {
        val work = WorkManager.getInstance(AppStart.app)
        val request = OneTimeWorkRequest.Builder(SecureAttendanceServiceLauncherWorker::class.java).build()
        work.enqueueUniqueWork("SecureAttendanceService", ExistingWorkPolicy.KEEP, request)
        val deadline = System.currentTimeMillis() + 10_000
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            val state = work.getWorkInfoById(request.id).get()!!.state
            if (state.isFinished || System.currentTimeMillis() > deadline) return state
            Thread.sleep(20)
        }
    }

    @Test
    fun theWorkerStartsTheCheckServiceOnlyOnce() {
        // Robolectric leaves the app's process name unset, and WorkManager runs work only in the
        // app's own (default) process, which a device names after the package. Its instance is
        // static: this test's app gets its own, from the app's configuration (worker factory).
        AppStart.app.applicationInfo.processName = AppStart.app.packageName
        WorkManagerImpl.setDelegate(WorkManagerImpl(AppStart.app, AppStart.app.workManagerConfiguration))
        val launcher = (THApplication.appComponent as AppComponentImpl).secureAttendanceServiceLauncher

        assertEquals(WorkInfo.State.SUCCEEDED, runWork())
        val started = shadowOf(AppStart.app).nextStartedService
        assertEquals(SecureAttendanceService::class.java.name, started.component!!.className)
        assertTrue(launcher.isActive())

        // A second run while the service is starting starts nothing more.
        assertEquals(WorkInfo.State.SUCCEEDED, runWork())
        assertNull(shadowOf(AppStart.app).nextStartedService)
    }
}
