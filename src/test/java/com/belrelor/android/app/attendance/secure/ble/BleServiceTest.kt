package com.belrelor.android.app.attendance.secure.ble

import android.Manifest
import android.bluetooth.BluetoothManager
import android.content.Intent
import android.os.Looper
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
import unnamed.BleTaskWithKey
import unnamed.KeyAdvertiser
import java.time.Duration

/**
 * Act as a BLE beacon: the beacon worker, run by WorkManager with the app's worker factory, starts
 * the beacon service; a key task then advertises its key on the device's Bluetooth, and stopping
 * the advertisers ends the task and the service with it.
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

    private fun idleUntil(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            if (condition()) return
            check(System.currentTimeMillis() < end) { "timed out" }
            Thread.sleep(20)
        }
    }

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

        val key = ByteArray(16) { (it * 7).toByte() }
        val task = BleTaskWithKey(key, 0, 16, "ada", work)
        assertTrue(task.startIfAvailable())
        val advertiser = shadowOf(adapter.bluetoothLeAdvertiser)
        idleUntil { advertiser.advertisementRequestCount == 1 }
        assertEquals(key.toList(), advertiser.lastAdvertisingData.serviceData[KeyAdvertiser.SERVICE]!!.toList())

        BLEReceiver().onReceive(app, Intent("com.belrelor.android.app.ACTION_STOP_ADVERTISER"))
        idleUntil { BleTaskRegistry.getAll().isEmpty() }
        assertEquals(2, task.state)
        assertEquals(BleService::class.java.name, shadowOf(app).nextStoppedService.component!!.className)
    }
}
