/*
 * AtomicInteger subclass with an add-then-return helper and Byte/Short conversions that keep only
 * the low bits of the current value.
 */
package unnamed

import java.util.concurrent.atomic.AtomicInteger

class CountingInteger(value: Int) : AtomicInteger(value) {

    fun addAmount(amount: Int): Int = this.addAndGet(amount)

    override fun toByte(): Byte = this.toInt().toByte()

    override fun toShort(): Short = this.toInt().toShort()
}
