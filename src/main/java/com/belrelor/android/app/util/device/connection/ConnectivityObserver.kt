/*
 * Tracks whether the device has an internet-capable Wi-Fi or cellular network, and how fast a
 * probe request answers. Collecting status registers a ConnectivityManager callback that fills a
 * shared network set, and each change recomputes availability from that set. observeSlowness times
 * an HTTP probe over and over, keeps the last five latency grades and publishes a slow or not-slow
 * verdict on slowFlow. Callbacks and probe coroutines share the network set and the latency
 * history, so every access to them goes through one lock.
 */
package com.belrelor.android.app.util.device.connection

import android.app.Application
import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import com.belrelor.android.app.logging.LogDispatcher
import java.util.LinkedList
import java.util.concurrent.TimeUnit
import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.withLock
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import kotlinx.coroutines.channels.ChannelResult
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flow
import okhttp3.OkHttpClient
import okhttp3.Request
import unnamed.DevelopmentManager

class ConnectivityObserver(
    application: Application,
) {
    private val connectivityManager: ConnectivityManager = application.applicationContext
        .getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

    /**
     * Guards both networks and speedHistory, because ConnectivityManager callbacks and probes on
     * Dispatchers.IO can touch them at the same time.
     */
    private val lock = ReentrantLock()
    // A set: each registered callback (one a collector, registered again on each return to the
    // front) reports the same network, and one onLost must drop it.
    private val networks = mutableSetOf<Network>()
    /**
     * Holds at most BUFFER_SIZE latency grades, oldest first. It is cleared when connectivity or a
     * probe fails, so the verdict starts again from UNKNOWN.
     */
    private val speedHistory = LinkedList<ConnectionSpeed>()

    enum class Status {
        Available, Unavailable
    }

    /**
     * Starts false and changes only when a completed probe yields a different verdict.
     */
    private val slowState: MutableStateFlow<Boolean> = MutableStateFlow(value = false)
    private val slowStateFlow: StateFlow<Boolean> = slowState.asStateFlow()

    /**
     * Cold flow: each collector registers its own callback and at once sends the current status,
     * so it need not wait for a network event. The callback is unregistered when collection stops.
     */
    private val statusFlow: Flow<Status> = callbackFlow {
        val callback = ConnectivityCallback(producer = this)

        connectivityManager.registerNetworkCallback(
            NetworkRequest.Builder()
                .addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
                .addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
                .addTransportType(NetworkCapabilities.TRANSPORT_CELLULAR)
                .build(),
            callback
        )

        emitStatus { trySend(it) }

        awaitClose {
            connectivityManager.unregisterNetworkCallback(callback)
        }
    }.distinctUntilChanged()

    val status: Flow<Status>
        get() = statusFlow
    /**
     * Read on demand from the network set, which only the callbacks of active status collectors
     * fill. With no collector the set stays empty and this returns false.
     */
    val isConnected: Boolean
        get() = hasValidatedNetwork()
    val slowFlow: StateFlow<Boolean>
        get() = slowStateFlow

    private inner class ConnectivityCallback(
        private val producer: ProducerScope<Status>,
    ) : ConnectivityManager.NetworkCallback() {

        override fun onAvailable(network: Network) {
            LogDispatcher.debug(TAG, "onAvailable: $network")
            lock.withLock { networks.add(network) }
            emitStatus { producer.trySend(it) }
        }

        override fun onLost(network: Network) {
            LogDispatcher.debug(TAG, "onLost: $network")
            lock.withLock { networks.remove(network) }
            emitStatus { producer.trySend(it) }
        }

        override fun onUnavailable() {
            LogDispatcher.debug(TAG, "onUnavailable")
            lock.withLock {
                networks.clear()
                speedHistory.clear()
            }
            producer.trySend(Status.Unavailable)
        }
    }

    /**
     * Runs until the collector is cancelled, probing and then waiting 3000 ms. A value is true
     * only when the probe got HTTP 204, and false for any other code or an exception. The slowness
     * verdict goes to slowFlow as a side effect.
     */
    fun observeSlowness(): Flow<Boolean> = flow {
        while (true) {
            emit(measureSpeed())
            delay(PROBE_INTERVAL_MILLISECONDS)
        }
    }

    /**
     * Connect and read each time out after 2 seconds. A timeout throws and is handled as a failed
     * probe.
     */
    private val httpClient = OkHttpClient()
        .newBuilder()
        .connectTimeout(PROBE_TIMEOUT_SECONDS, TimeUnit.SECONDS)
        .readTimeout(PROBE_TIMEOUT_SECONDS, TimeUnit.SECONDS)
        .build()

    private val developerSettings = DevelopmentManager(
        application.getSharedPreferences(DevelopmentManager.PREFERENCES, Context.MODE_PRIVATE)
    )

    /**
     * Probes the server that the developer setting points the app at when the probe runs, when one
     * is set (as when the app runs against a server on this machine), else PROBE_URL.
     */
    private val probeRequest: Request
        get() = Request.Builder()
            .url(developerSettings.serverAddress?.let { it.baseUrl + "generate_204" } ?: PROBE_URL)
            .build()

    /**
     * Sliding window: with 5 samples held, adding a sixth drops the oldest first.
     */
    private fun addSample(time: Long) {
        lock.withLock {
            if (speedHistory.size >= BUFFER_SIZE) {
                speedHistory.removeFirst()
            }
            speedHistory.addLast(ConnectionSpeed.fromLatency(time))
        }
    }

    /**
     * Used both for the first send and by the callbacks. Going unavailable also discards latency
     * gathered on the lost network.
     */
    private fun emitStatus(trySend: (Status) -> ChannelResult<Unit>) {
        if (hasValidatedNetwork()) {
            trySend(Status.Available)
        } else {
            lock.withLock { speedHistory.clear() }
            trySend(Status.Unavailable)
        }
    }

    private suspend fun measureSpeed(): Boolean = withContext(Dispatchers.IO) {
        try {
            httpClient.newCall(probeRequest).execute().use { response ->
            val latencyMs = response.receivedResponseAtMillis - response.sentRequestAtMillis

            // Latency is the time from sending the request to receiving the response. For example,
            // sent at 1000 and received at 1120 gives 120 ms, which is graded GOOD.
            addSample(time = latencyMs)
            val newSlowState = computeSpeed().isSlow
            if (slowState.value != newSlowState) {
                LogDispatcher.debug(TAG, "Connection speed changed. Weak: $newSlowState")
                slowState.value = newSlowState
            }

            response.code == 204
            }
        } catch (e: Exception) {
            // Clear history to force UNKNOWN speed
            lock.withLock { speedHistory.clear() }
            false
        }
    }

    private fun computeSpeed(): ConnectionSpeed {
        return lock.withLock {
            // Returns UNKNOWN until the window is full, then averages the ordinals and truncates.
            // For example, EXCELLENT, GOOD, GOOD, WEAK, VERY_WEAK gives (1+2+2+4+5)/5 = 2.8, which
            // truncates to 2, GOOD, so not slow.
            if (speedHistory.size < BUFFER_SIZE) {
                ConnectionSpeed.UNKNOWN
            } else {
                ConnectionSpeed.fromOrdinal(
                    speedHistory.map { it.ordinal }.average().toInt()
                )
            }
        }
    }

    private fun hasValidatedNetwork(): Boolean {
        return lock.withLock {
            // Queries each network's current capabilities instead of relying on onAvailable alone.
            // A network whose capabilities come back null counts as absent.
            networks.isNotEmpty() && networks.any { network ->
                connectivityManager.getNetworkCapabilities(network)
                    ?.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) == true
            }
        }
    }

    companion object {
        private const val TAG = "ConnectionStateMonitor"
        private const val BUFFER_SIZE = 5
        private const val PROBE_INTERVAL_MILLISECONDS = 3000L
        private const val PROBE_TIMEOUT_SECONDS = 2L
        private const val PROBE_URL = "https://google.com/generate_204"
    }

    enum class ConnectionSpeed(
        val minLatency: Long,
        val maxLatency: Long,
    ) {
        /**
         * UNKNOWN matches only a latency of exactly -1, while the other ranges cover 0 through
         * Long.MAX_VALUE without gaps. computeSpeed averages ordinals 0 to 5, so reordering the
         * entries changes its results.
         */
        UNKNOWN(-1, -1),
        EXCELLENT(0, 49),
        GOOD(50, 150),
        MODERATE(151, 300),
        WEAK(301, 600),
        VERY_WEAK(601, Long.MAX_VALUE);

        /**
         * Only WEAK and VERY_WEAK, the grades above 300 ms, count as slow.
         */
        val isSlow
            get() = when (this) {
                UNKNOWN, EXCELLENT, GOOD, MODERATE -> false
                WEAK, VERY_WEAK -> true
            }

        companion object {
            fun fromOrdinal(ordinal: Int): ConnectionSpeed = ConnectionSpeed.entries
                .firstOrNull { it.ordinal == ordinal }
                ?: UNKNOWN

            fun fromLatency(time: Long): ConnectionSpeed {
                // Picks the entry whose inclusive range holds time, so 150 gives GOOD and 151
                // gives MODERATE. A value below -1 matches no entry and first throws
                // NoSuchElementException, which measureSpeed's catch turns into a failed probe.
                return entries.first {
                    it.minLatency <= time && time <= it.maxLatency
                }
            }
        }
    }
}
