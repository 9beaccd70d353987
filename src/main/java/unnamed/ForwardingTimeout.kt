/*
 * Sends every timeout and deadline call on to a delegate Timeout that can be replaced. Subclasses
 * can then override single methods and keep the rest. After setDelegate, later calls reach the new
 * delegate.
 */
package unnamed

import java.io.IOException
import java.io.InterruptedIOException
import java.util.concurrent.TimeUnit

/** A timeout that wraps another. All methods are implemented to call through to the wrapped timeout. */
open class ForwardingTimeout(private var delegate: Timeout) : Timeout() {
    /**
     * Returns this wrapper so the swap can be chained.
     */
    fun setDelegate(delegate: Timeout) = apply {
        this.delegate = delegate
    }

    @JvmName("delegate")
    fun getDelegate() = delegate

    /**
     * Returns the delegate's result, not this wrapper, so further chained calls act on the
     * delegate directly.
     */
    override fun timeout(timeout: Long, unit: TimeUnit): Timeout = delegate.timeout(timeout, unit)

    override fun timeoutNanos(): Long = delegate.timeoutNanos()

    override fun hasDeadline(): Boolean = delegate.hasDeadline()

    override fun deadlineNanoTime(): Long = delegate.deadlineNanoTime()

    override fun deadline(deadlineNanoTime: Long): Timeout = delegate.deadline(deadlineNanoTime)

    override fun clearTimeout(): Timeout = delegate.clearTimeout()

    override fun clearDeadline(): Timeout = delegate.clearDeadline()

    @Throws(IOException::class)
    override fun throwIfReached() = delegate.throwIfReached()

    @Throws(InterruptedIOException::class)
    override fun waitUntilNotified(monitor: Any) = delegate.waitUntilNotified(monitor)
}
