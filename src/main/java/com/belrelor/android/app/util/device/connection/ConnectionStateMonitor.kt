/*
 * Tracks whether the device counts as connected and works out which connectivity banner a screen
 * should show. start() watches the app's foreground flow and writes the observer's status into
 * connectedState through ConnectionStateCollector; while in the foreground, that status is
 * combined with observeSlowness. The init block combines connectedState with the observer's
 * slowFlow and maps each pair to a BannerState through combineBanner. It publishes the result on
 * bannerState and schedules a delayed reset after Online. currentBanner, lastConnectionTime and
 * _bannerHandled carry state between these steps, and all coroutines run in one scope on
 * ioDispatcher.
 */
package com.belrelor.android.app.util.device.connection

import android.app.Application
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import unnamed.IoDispatcher
import unnamed.MutableValue
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import unnamed.SuspendingStartable
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.coroutineScope
import unnamed.delay
import kotlinx.coroutines.flow.distinctUntilChanged
import unnamed.launch
import kotlinx.coroutines.flow.launchIn
import unnamed.foregroundFlow
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.shareIn
import kotlinx.coroutines.flow.transformLatest

open class ConnectionStateMonitor(
    private val application: Application,
    internal val connectivityObserver: ConnectivityObserver,
    private val ioDispatcher: IoDispatcher
) : SuspendingStartable {

    interface Callback {
        fun invoke()
    }

    enum class BannerState {
        None,
        Online,
        WeekConnection,
        Offline;

        fun isNone() = this == None

        fun isOffline() = this == Offline

        /**
         * Every state except Offline counts as online, including None and WeekConnection.
         */
        fun isOnline() = !isOffline()
    }

    /** The monitor as a screen reads it: connected now or not, and the banner to show. */
    class ConnectionAction(private val monitor: ConnectionStateMonitor) {
        fun isConnected(): Boolean = monitor.isConnectedNow()

        fun bannerState(): StateFlow<BannerState> = monitor.bannerStateFlow()
    }

    private val scope = CoroutineScope(ioDispatcher)

    /**
     * Starts true, so the device is treated as connected until the pipeline in start() writes a
     * value.
     */
    internal val connectedState = MutableValue(true)
    private val bannerState = MutableValue<BannerState>(BannerState.None)
    open var currentBanner: BannerState = BannerState.None
    open var lastConnectionTime: Long = 0L
    /**
     * Set true after any banner state is processed in init; while it is still false, an incoming
     * Online is shown as None instead.
     */
    open var _bannerHandled = false

    open fun hasConnectivity(): Boolean = connectivityObserver.slowFlow.value
    open fun isConnected() = connectivityObserver.isConnected
    open fun isConnectedNow() = connectedState.value
    open fun bannerStateFlow(): StateFlow<BannerState> = bannerState.asStateFlow()
    open fun connectedFlow(): Flow<Boolean> = connectedState.asStateFlow()

    /** The connection state as Java callers read it (getConnectedFlow). */
    val connectedFlow: Flow<Boolean> get() = connectedFlow()

    /** The connection state, under the name the onboarding screen observes it by. */
    val authorizedFlow: Flow<Boolean> get() = connectedFlow()
    open fun resetBanner() {
        scope.launch(ioDispatcher) {
            bannerState.emit(BannerState.None)
        }
    }
    /**
     * After delay(5000L), clears the banner only if it still reads Online, so a newer Offline or
     * WeekConnection is kept.
     */
    private fun launchOnlineReset() = scope.launch(ioDispatcher) {
        delay(5000L)
        when (bannerState.value) {
            BannerState.Online -> {
                bannerState.value = BannerState.None
            }
            else -> { /* no-op */ }
        }
    }

    /**
     * Example: not connected gives Offline. Connected and validated, with more than 15 minutes
     * since lastConnectionTime, gives WeekConnection, and the first time this always holds because
     * lastConnectionTime starts at 0. Connected while the last banner was Offline gives Online.
     * The result is saved in currentBanner even when distinctUntilChanged drops it later.
     */
    private fun combineBanner(connected: Boolean, validated: Boolean) = when (connected) {
        true -> when (validated && currentBanner != BannerState.Offline) {
            true -> when (isWeekConnectionExpired()) {
                true -> {
                    lastConnectionTime = System.currentTimeMillis()
                    BannerState.WeekConnection
                }
                false -> BannerState.None
            }
           else -> {
               when (currentBanner) {
                   BannerState.Offline -> BannerState.Online
                   else -> BannerState.None
               }
           }
        }
        false -> BannerState.Offline
    }.also {
        currentBanner = it
    }

    open fun isWeekConnectionExpired() = System.currentTimeMillis() - lastConnectionTime > TimeUnit.MINUTES.toMillis(15)

    // The main flow of connection events.
    // Map to banner state where necessary
    init {
        combine(connectedState, connectivityObserver.slowFlow) { connected: Boolean, validated: Boolean ->
            combineBanner(connected, validated)
        }
            .distinctUntilChanged()
            .onEach { state ->
                if (state == BannerState.Online && !_bannerHandled) {
                    bannerState.value = BannerState.None
                    _bannerHandled = true
                    return@onEach
                }
                if (state == BannerState.Online) {
                    // Scheduled just before the banner is set, so the delayed check finds Online
                    // and clears it.
                    launchOnlineReset()
                    bannerState.value = state
                    _bannerHandled = true
                    return@onEach
                }
                bannerState.value = state
                _bannerHandled = true
            }
            .launchIn(scope)
    }

    /**
     * coroutineScope ties the shareIn sharing coroutine to this call, so start() suspends while
     * collection runs.
     */
    override suspend fun start() = coroutineScope {
        val foreground = application.foregroundFlow()
            .shareIn(this, started = SharingStarted.WhileSubscribed(), replay = 1)
        val statusFlow = ConnectionStatusFlow(
            StatusBooleanFlow(connectivityObserver.status),
            this@ConnectionStateMonitor
        )
        // transformLatest cancels the previous inner collection on each foreground change,
        // switching between status plus slowness in the foreground and bare status in the
        // background.
        foreground.transformLatest<Boolean, Boolean> { isForeground ->
            with(statusFlow) { invoke(isForeground) }
        }
            .distinctUntilChanged()
            .collect(ConnectionStateCollector(this@ConnectionStateMonitor))
    }

    companion object {
        internal val TAG = ConnectionStateMonitor::class.java.simpleName
    }
}
