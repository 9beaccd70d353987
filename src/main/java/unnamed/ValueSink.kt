/*
 * Completes a deferred value with a result or a failure.
 */
package unnamed

import kotlin.SubclassOptInRequired

@SubclassOptInRequired(InheritanceOptIn::class)
interface ValueSink<T> : DeferredValue<T> {
    fun offerValue(value: T): Boolean
    fun fail(exception: Throwable): Boolean
}
