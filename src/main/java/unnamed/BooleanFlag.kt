/*
 * A Boolean held in an AtomicBoolean, so writes through value are seen by reads on other threads.
 */
package unnamed

import java.util.concurrent.atomic.AtomicBoolean

internal class BooleanFlag(initialValue: Boolean) {
    private val flag = AtomicBoolean(initialValue)
    var value: Boolean
        get() = flag.get()
        set(value) {
            flag.set(value)
        }
}
