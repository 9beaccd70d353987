package unnamed

import com.belrelor.android.app.util.metrics.MetricEvent
import java.time.Instant
import java.time.ZoneId
import java.time.ZonedDateTime
import kotlin.coroutines.CoroutineContext
import kotlin.math.abs
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.rx2.await
import kotlinx.coroutines.withContext

/**
 * Estimates server time from periodic syncs and uses the local clock until the first sync
 * succeeds.
 */
open class ServerClockSync(
    private val api: ServerTimeApi,
    private val ioDispatcher: CoroutineContext,
    clockDispatcher: CoroutineContext,
    private val syncPeriodMillis: Long,
    private val backoff: BackoffTracker,
    private val clock: Clock,
    private val metricManager: MetricManager,
) : ServerTimeRepository {
    /**
     * The form the server-time module builds it in: the third argument is the dispatcher the sync
     * loop runs on; syncs repeat every maxBackoffMillis and failed syncs back off through the
     * tracker (which holds its own try limit).
     */
    constructor(
        serverTimeApi: ServerTimeApi,
        ioDispatcher: IoDispatcher,
        maxAttemptCount: IoDispatcher,
        maxBackoffMillis: Long,
        backoffTracker: BackoffTracker,
        clock: Clock,
        metricManager: MetricManager,
    ) : this(serverTimeApi, ioDispatcher as CoroutineContext, maxAttemptCount as CoroutineContext, maxBackoffMillis, backoffTracker, clock, metricManager)

    private val zoneUtc = ZoneId.of("UTC")

    private val scope = CoroutineScope(clockDispatcher)

    private var skewedUseCount = 0
    private var syncedUseCount = 0
    private var failedSyncCount = 0
    private var syncCount = 0

    // local system time at time of sync
    private var localTimeAtSync: Long = -1L

    // local estimate of server time (in millis since epoch, UTC) based on the last sync point
    private var serverTimeMillis: Long = -1L

    override fun nowUtc(): ZonedDateTime = computeNow(zoneUtc)

    /** The estimated server time in the device's time zone. */
    override fun now(): ZonedDateTime = nowIn()

    override fun nowIn(zoneId: ZoneId): ZonedDateTime = computeNow(zoneId)

    private fun computeNow(zoneId: ZoneId): ZonedDateTime {
        val delta = clock.nowMillis() - localTimeAtSync

        // -1 means no sync has succeeded yet; a failed sync keeps the previous estimate.
        return if (serverTimeMillis == -1L) {
            // not synced with the server yet, so fall back to the local clock
            skewedUseCount++
            ZonedDateTime.ofInstant(clock.instant(), zoneId)
        } else {
            syncedUseCount++
            // we have a local estimate of the server time
            ZonedDateTime.ofInstant(
                Instant.ofEpochMilli(serverTimeMillis + delta),
                zoneId
            )
        }
    }

    open fun start() {
        scope.launch {
            while (isActive) {
                val sendTimeMillis = clock.nowMillis()
                // sendTimeMillis is read before switching to ioDispatcher, so the round trip
                // includes the dispatch time.
                val serverTime = withContext(ioDispatcher) {
                    api.getServerTime()
                        .map { it.dateTime.toInstant().toEpochMilli() }
                        .doOnSuccess { backoff.reset() }
                        .doOnError { backoff.incrementTryCount() }
                        .onErrorReturn { -1L } // Return -1 on error to trigger a backoff
                        .await()
                }

                if (serverTime == -1L) {
                    // we failed to pull the server time, wait a bit to send a new request
                    failedSyncCount++
                    delay(backoff.nextDelayMs())
                } else {
                    syncCount++
                    localTimeAtSync = clock.nowMillis()
                    // Example: sent at 1000, received at 1200, server says 5000, giving a 200 ms
                    // round trip and an estimate of 5100. Odd round trips lose half a millisecond
                    // to integer division.
                    val roundTripTime = localTimeAtSync - sendTimeMillis
                    // we assume the time on the server was taken halfway through the round trip,
                    // so the server time at the response is the server time + 1/2 of the round trip time.
                    // This assumes that network latency is symmetric between server and client.
                    serverTimeMillis = serverTime + roundTripTime / 2

                    // Positive skew means the server estimate is ahead of the local clock.
                    val skew = serverTimeMillis - clock.epochMillis()
                    metricManager.reporter().logEvent(
                        MetricEvent.ClockSync,
                        mutableMapOf(
                            "skew_ms" to skew,
                            "skew_ms_absolute" to abs(skew),
                            "skewed_use" to skewedUseCount,
                            "synced_use" to syncedUseCount,
                            "sync_count" to syncCount,
                            "failed_sync_count" to failedSyncCount,
                            "round_trip_ms" to roundTripTime,
                            "source" to API_SOURCE_SERVER_TIME,
                        )
                    )

                    // reset the use counters
                    skewedUseCount = 0
                    // Counters reset only after a success, so failures pile up across backoff
                    // retries until the next good sync.
                    syncedUseCount = 0
                    failedSyncCount = 0

                    // wait the standard time before sending the next sync request
                    delay(syncPeriodMillis)
                }
            }
        }
    }

    /**
     * A cancelled scope cannot launch again, so start() after stop() runs no sync loop.
     */
    open fun stop() {
        scope.cancel()
        backoff.reset()
    }

    private companion object {
        const val API_SOURCE_SERVER_TIME = "example_server_time_api"
    }
}
