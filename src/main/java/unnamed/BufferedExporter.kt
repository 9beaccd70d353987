/*
 * Holds exports, flushes and shutdowns until a delegate is set, then forwards every later call to
 * it directly. Before that, exported items are kept in a buffer of at most maxBufferedData
 * entries. Calls share one pending result per operation kind. setDelegate may run only once. It
 * replays the pending export with the whole buffer, then the pending flush and the pending
 * shutdown, and ties each delegate result to the result handed out earlier.
 */
package unnamed

import io.sentry.android.core.SentryLogcatAdapter
import java.nio.BufferOverflowException

internal class BufferedExporter<D : Any, T>(
  private val doExport: (D, Collection<T>) -> SettableResult,
  private val doFlush: (D) -> SettableResult,
  private val doShutdown: (D) -> SettableResult,
  private val maxBufferedData: Int,
  private val logType: String,
) {

  private var delegate: D? = null
  /**
   * Every export made before the delegate exists receives this same result object.
   */
  private var pendingExport: SettableResult? = null
  private var pendingFlush: SettableResult? = null
  private var pendingShutdown: SettableResult? = null
  private val lock = Any()
  private val buffer = ArrayList<T>()

  private fun clearBuffer() {
    buffer.clear()
    buffer.trimToSize()
  }

  /**
   * Success completes pending. A failure with no cause cancels it, and any other failure passes
   * its cause on.
   */
  private fun chainResult(pending: SettableResult, result: SettableResult) {
    result.addListener {
      if (result.isSuccess()) {
        pending.succeed()
      } else {
        when (val failure = result.getFailure()) {
          null -> pending.cancel()
          else -> pending.fail(failure)
        }
      }
    }
  }

  private fun bufferExport(data: Collection<T>): SettableResult {
    synchronized(lock) {
      // With maxBufferedData 10, 8 items buffered and 5 arriving, amountToTake is 2. Two items are
      // kept, the warnings are logged and the shared pending result is returned.
      val amountToTake = maxBufferedData - buffer.size
      buffer.addAll(data.take(amountToTake))
      if (amountToTake < data.size) {
        SentryLogcatAdapter.w("OpenTelemetryRum", "The $logType buffer was filled before export delegate set...")
        SentryLogcatAdapter.w("OpenTelemetryRum", "This has resulted in a loss of $logType!")
      }
      // A full buffer fails only a non-empty batch. An empty batch still gets the pending result.
      return if (amountToTake == 0 && data.isNotEmpty()) {
        SettableResult.failed(BufferOverflowException())
      } else {
        pendingExport ?: SettableResult().also { pendingExport = it }
      }
    }
  }

  fun export(data: Collection<T>): SettableResult {
    // The delegate is read under the lock, but doExport runs outside it. With no delegate, the
    // return inside the block leaves export with the buffered result.
    val d = synchronized(lock) { delegate ?: return bufferExport(data) }
    return doExport(d, data)
  }

  fun flush(): SettableResult {
    val d = synchronized(lock) { delegate ?: return pendingFlush ?: SettableResult().also { pendingFlush = it } }
    return doFlush(d)
  }

  fun setDelegate(delegate: D) {
    synchronized(lock) {
      if (this.delegate != null) {
        throw IllegalStateException("A delegate has already been set.")
      }
      this.delegate = delegate
    }

    // Replay runs outside the lock, in order: the buffered export, then the flush, then the
    // shutdown.
    pendingExport?.let { chainResult(it, doExport(delegate, buffer)) }
    pendingFlush?.let { chainResult(it, doFlush(delegate)) }
    pendingShutdown?.let { chainResult(it, doShutdown(delegate)) }

    synchronized(lock) {
      pendingExport = null
      pendingFlush = null
      pendingShutdown = null
    }
    clearBuffer()
  }

  fun shutdown(): SettableResult {
    val d = synchronized(lock) { delegate ?: return pendingShutdown ?: SettableResult().also { pendingShutdown = it } }
    return doShutdown(d)
  }
}
