/*
 * Wraps an AtomicInteger so that each read-modify step happens atomically.
 */
package unnamed

import java.util.concurrent.atomic.AtomicInteger

class Counter(initialValue: Int) {

    private val counter = AtomicInteger(initialValue)

    fun decrement(): Int = counter.decrementAndGet()

    fun current(): Int = counter.get()

    /**
     * Returns the old value, so a counter at 5 returns 5 and then holds 6.
     */
    fun postIncrement(): Int = counter.getAndIncrement()

    fun increment(): Int = counter.incrementAndGet()

}
