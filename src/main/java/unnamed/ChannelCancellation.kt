/*
 * Cancels the source with its cause, passing cancellations through and wrapping other failures;
 * null stays null.
 */
package unnamed

import java.util.concurrent.CancellationException

@PublishedApi
internal fun FlowSource<*>.cancelChannel(cause: Throwable?) {
  cancel(cause?.let { it as? CancellationException ?: ExceptionFactory.create("Channel was consumed, consumer had failed", it) })
}
