package unnamed

import java.io.IOException
import java.net.Socket
import java.net.SocketTimeoutException
import java.util.logging.Level
import unnamed.AsyncTimeout

/** Times out socket I/O by closing the socket. */
internal class SocketTimeoutWatchdog(private val socket: Socket) : AsyncTimeout() {
  /**
   * When a cause is present, it is chained so callers can see the underlying failure.
   */
  override fun newTimeoutException(cause: IOException?): IOException {
    val e = SocketTimeoutException("timeout")
    if (cause != null) {
      e.initCause(cause)
    }
    return e
  }

  override fun timedOut() {
    // Closing the socket unblocks pending reads and writes; failures are logged instead of thrown,
    // except for assertion errors that don't match the expected kind.
    try {
      socket.close()
    } catch (e: Exception) {
      LoggerProvider2.get().log(Level.WARNING, "Failed to close timed out socket $socket", e)
    } catch (e: AssertionError) {
      // An AssertionError for which isAssertionError is false is rethrown.
      if (!e.isAssertionError) {
        throw e
      }
      LoggerProvider2.get().log(Level.WARNING, "Failed to close timed out socket $socket", e)
    }
  }
}
