/*
 * Checks two behaviours of ConnectionStateMonitor on a Robolectric application. The first is the
 * banner state that follows writes to its connectedState flow. The second is the fifteen-minute
 * weak-connection window keyed on lastConnectionTime. The monitor gets an unconfined dispatcher,
 * so the asserts read bannerStateFlow().value straight after each write.
 */
package com.belrelor.android.app.util.device.connection

import com.belrelor.android.app.util.device.connection.ConnectionStateMonitor.BannerState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import unnamed.IoDispatcher

@RunWith(RobolectricTestRunner::class)
class ConnectionStateMonitorTest {
    private val application = RuntimeEnvironment.getApplication()
    /**
     * Dispatchers.Unconfined starts the monitor's coroutines in the calling thread, which is what
     * lets the assertions below read the current value without suspending.
     */
    private val monitor = ConnectionStateMonitor(
        application,
        ConnectivityObserver(application),
        IoDispatcher.of(Dispatchers.Unconfined)
    )

    @Test
    fun losingTheConnectionShowsOfflineAndItsReturnShowsOnlineBriefly() = runBlocking {
        // A connected start shows no banner.
        assertEquals(BannerState.None, monitor.bannerStateFlow().value)

        monitor.connectedState.value = false
        assertEquals(BannerState.Offline, monitor.bannerStateFlow().value)
        assertFalse(monitor.isConnectedNow())

        monitor.connectedState.value = true
        assertEquals(BannerState.Online, monitor.bannerStateFlow().value)
        // Online clears itself after five seconds.
        withTimeout(7_000) { monitor.bannerStateFlow().first { it == BannerState.None } }
        // runBlocking returns its last expression, and withTimeout would make that a BannerState,
        // so Unit keeps the test method's return type void as JUnit needs.
        Unit
    }

    @Test
    fun theWeakConnectionWindowRestartsAfterFifteenMinutes() {
        // Before lastConnectionTime is set by the test, the window already reads as expired.
        assertTrue(monitor.isWeekConnectionExpired())
        monitor.lastConnectionTime = System.currentTimeMillis()
        assertFalse(monitor.isWeekConnectionExpired())
        // 15 * 60 * 1000 = 900,000 ms, and one millisecond more puts the time just outside the
        // window.
        monitor.lastConnectionTime = System.currentTimeMillis() - 15 * 60 * 1000L - 1
        assertTrue(monitor.isWeekConnectionExpired())
    }
}
