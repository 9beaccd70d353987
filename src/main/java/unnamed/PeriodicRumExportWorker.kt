/*
 * Runs on a fixed 10-second interval and drains the cached signal store by exporting entries until
 * none remain. Once no store is available, the task reports itself complete.
 */
package unnamed

import io.sentry.android.core.SentryLogcatAdapter
import java.io.IOException
import java.util.concurrent.TimeUnit

/**
 * This worker periodically exports signals that have been cached on disk.
 */
internal class PeriodicRumExportWorker(
  periodicWorkServiceProvider: () -> MainThreadExecutor
) : PeriodicWorkTask(periodicWorkServiceProvider) {

  override fun getIntervalMillis(): Long {
    return PERIOD_MILLIS
  }

  override fun doWork() {
    // With no store there is nothing to export, so the run ends quietly.
    val signalStore = OfflineSignalStore.current() ?: return

    try {
      while (signalStore.exportNext());
    } catch (e: IOException) {
      SentryLogcatAdapter.e("OpenTelemetryRum", "Error while exporting signals from disk.", e)
    }
  }

  /**
   * This becomes true as soon as OfflineSignalStore.current() returns null.
   */
  override fun isComplete(): Boolean {
    return OfflineSignalStore.current() == null
  }

  companion object {

    /**
     * 10 seconds is 10,000 ms.
     */
    private val PERIOD_MILLIS = TimeUnit.SECONDS.toMillis(10)
  }
}
