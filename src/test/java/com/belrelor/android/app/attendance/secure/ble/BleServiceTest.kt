package com.belrelor.android.app.attendance.secure.ble

import android.Manifest
import android.bluetooth.BluetoothManager
import android.content.Intent
import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.impl.WorkManagerImpl
import com.belrelor.android.app.AppComponentImpl
import com.belrelor.android.app.AppStart
import com.belrelor.android.app.THApplication
import com.belrelor.android.app.network.ServerAddress
import com.belrelor.android.app.util.worker.BleServiceLauncherWorker
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import standin.server.SessionData
import standin.server.sessions
import unnamed.BleScanner
import unnamed.BleTaskWithKey
import unnamed.KeyAdvertiser
import unnamed.UuidUtils

/**
 * Act as a BLE beacon: the beacon worker, run by WorkManager with the app's worker factory, starts
 * the beacon service; a key task then advertises on the device's Bluetooth the beacon frame that
 * classmates' scanners read (the course's UUID, the student id), and stopping the advertisers ends
 * the task and the service with it.
 */
@RunWith(RobolectricTestRunner::class)
class BleServiceTest {
    private val server = AppStart.startServer().apply {
        sessions.add(SessionData.Account("501", "ada", "lovelace", "ada@example.com"))
    }
    private val graph = THApplication.appComponent as AppComponentImpl

    @After
    fun stop() {
        WorkManagerImpl.setDelegate(null)
        BleTaskRegistry.clear()
        server.shutdown()
    }

    private fun idleUntil(condition: () -> Boolean) = AppStart.waitUntil(50, condition = condition)

    @Test
    fun aKeyTaskAdvertisesItsKeyUntilTheAdvertisersStopThenTheServiceStops() {
        var loggedIn = false
        graph.sessionManager.login("ada", "lovelace", ServerAddress(server.baseUrl)).subscribe({ loggedIn = true }, { throw it })
        idleUntil { loggedIn }
        val app = AppStart.app
        val adapter = app.getSystemService(BluetoothManager::class.java).adapter
        shadowOf(adapter).setEnabled(true)
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_ADVERTISE)
        // WorkManager runs work only in the app's own process (see SecureAttendanceServiceLauncherWorkerTest).
        app.applicationInfo.processName = app.packageName
        WorkManagerImpl.setDelegate(WorkManagerImpl(app, app.workManagerConfiguration))
        val work = WorkManager.getInstance(app)

        val request = OneTimeWorkRequest.Builder(BleServiceLauncherWorker::class.java).build()
        work.enqueueUniqueWork("BleService", ExistingWorkPolicy.KEEP, request)
        idleUntil { work.getWorkInfoById(request.id).get()!!.state == WorkInfo.State.SUCCEEDED }
        val started = shadowOf(app).nextStartedService
        assertEquals(BleService::class.java.name, started.component!!.className)
        Robolectric.buildService(BleService::class.java, started).create().startCommand(0, 1)

        // The course's UUID as the key, the student id's high and low words as the two numbers.
        val course = UuidUtils.uuidFromMd5("12")
        val task = BleTaskWithKey(UuidUtils.toBytes(course), UuidUtils.parseHighWord("501"), UuidUtils.parseLowWord("501"), "ada", work)
        assertTrue(task.startIfAvailable())
        val advertiser = shadowOf(adapter.bluetoothLeAdvertiser)
        idleUntil { advertiser.advertisementRequestCount == 1 }
        // A classmate's scanner reads the student id from the frame (one manufacturer-data record).
        val frame = advertiser.lastAdvertisingData.manufacturerSpecificData[KeyAdvertiser.MANUFACTURER_ID]!!
        val record = byteArrayOf((frame.size + 3).toByte(), 0xFF.toByte(), KeyAdvertiser.MANUFACTURER_ID.toByte(), 0) + frame
        assertEquals("501", BleScanner.parseStudentId(record, course))

        BLEReceiver().onReceive(app, Intent("com.belrelor.android.app.ACTION_STOP_ADVERTISER"))
        idleUntil { BleTaskRegistry.getAll().isEmpty() }
        assertEquals(2, task.state)
        assertEquals(BleService::class.java.name, shadowOf(app).nextStoppedService.component!!.className)
    }

    /** Started with no one logged in (the beacon worker after a logout), the service stops at once, without a crash. */
    @Test
    fun withNoOneLoggedInTheServiceStopsAtOnce() {
        assertEquals(null, graph.loggedInComponent)
        val service = Robolectric.buildService(BleService::class.java).create()
        assertTrue(shadowOf(service.get()).isStoppedBySelf)
        service.destroy()
    }
}
