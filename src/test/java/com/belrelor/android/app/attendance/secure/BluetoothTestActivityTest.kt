/*
 * Drives the Bluetooth bench activity under Robolectric, setting the shadow adapter's enabled flag
 * and the app's granted permissions, then checking that the status texts and scan button follow
 * them. Each test starts a server through AppStart and builds the activity. Scans are counted only
 * when their callback's enclosing class is the bench, so scans left on the shared adapter are not
 * counted. The finally blocks pause, stop and destroy the activity and shut the server down, even
 * when an assertion fails.
 */
package com.belrelor.android.app.attendance.secure

import android.Manifest
import android.bluetooth.BluetoothManager
import android.os.Looper
import android.widget.Button
import android.widget.TextView
import com.belrelor.android.app.AppStart
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import unnamed.R

/**
 * The Bluetooth test bench (the developer screen opens it, see DeveloperPreferencesActivityTest):
 * it tells whether Bluetooth is on and its permissions granted, and scans only when they are.
 */
@RunWith(RobolectricTestRunner::class)
class BluetoothTestActivityTest {
    @Test
    fun theBenchScansOnlyWithBluetoothOnAndItsPermissionGranted() {
        val server = AppStart.startServer()
        val app = AppStart.app
        val bluetooth = app.getSystemService(BluetoothManager::class.java)!!.adapter
        val bench = Robolectric.buildActivity(BluetoothTestActivity::class.java).setup()
        try {
            val screen = bench.get()
            val scan = screen.findViewById<Button>(R.id.scanButton)!!
            fun status(id: Int) = screen.findViewById<TextView>(id)!!.text.toString()
            // the bench's own scans (an earlier test's attendance check may still be scanning on the shared adapter)
            fun scans() = shadowOf(bluetooth.bluetoothLeScanner).scanCallbacks.count { it.javaClass.enclosingClass == BluetoothTestActivity::class.java }
            assertEquals("NOT enabled", status(R.id.bluetoothStatusText))
            assertEquals("NOT granted", status(R.id.scanPermissionStatusText))

            // With Bluetooth on but no scan permission granted, the click leaves the button at its
            // idle label.
            shadowOf(bluetooth).setEnabled(true)
            scan.performClick()
            assertEquals("Click to Scan", scan.text.toString())

            shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_SCAN)
            // The statuses are read again only after a pause and resume, not right after the
            // grant, so the bench's lifecycle callbacks can refresh them.
            bench.pause().resume()
            assertEquals("enabled", status(R.id.bluetoothStatusText))
            assertEquals("granted", status(R.id.scanPermissionStatusText))
            scan.performClick()
            assertEquals("Scanning...", scan.text.toString())
            assertEquals(1, scans())
            // A second click stops the scan: the button returns to its idle label and the count
            // drops from 1 to 0.
            scan.performClick()
            assertEquals("Click to Scan", scan.text.toString())
            assertEquals(0, scans())
        } finally {
            bench.pause().stop().destroy()
            server.shutdown()
        }
    }

    /** Leaving the bench ends its scan and its advertising. */
    @Test
    fun theBenchsScanAndAdvertisingEndWithIt() {
        val server = AppStart.startServer()
        val app = AppStart.app
        val bluetooth = app.getSystemService(BluetoothManager::class.java)!!.adapter
        // Bluetooth is on and both permissions are granted before the bench is built, so each
        // button can start its work at the first click.
        shadowOf(bluetooth).setEnabled(true)
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_ADVERTISE)
        val scanner = shadowOf(bluetooth.bluetoothLeScanner)
        val advertiser = shadowOf(bluetooth.bluetoothLeAdvertiser)
        fun scans() = scanner.scanCallbacks.count { it.javaClass.enclosingClass == BluetoothTestActivity::class.java }
        val bench = Robolectric.buildActivity(BluetoothTestActivity::class.java).setup()
        try {
            bench.get().findViewById<Button>(R.id.scanButton)!!.performClick()
            bench.get().findViewById<Button>(R.id.advertiseButton)!!.performClick()
            // Runs all work posted to the main looper, so any deferred start of the scan or the
            // advertising has happened before the counts.
            shadowOf(Looper.getMainLooper()).idle()
            assertEquals(listOf(1, 1), listOf(scans(), advertiser.advertisementRequestCount))
        } finally {
            bench.pause().stop().destroy()
            // Runs the teardown work posted by destroy before the final counts are taken.
            shadowOf(Looper.getMainLooper()).idle()
            server.shutdown()
        }
        // Counts of 0 and 0 show that destroying the bench ended both its scan and its
        // advertising.
        assertEquals(listOf(0, 0), listOf(scans(), advertiser.advertisementRequestCount))
    }
}
