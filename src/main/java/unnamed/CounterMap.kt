/*
 * Open class holding a private HashMap from String keys to Int counts.
 */
package unnamed

open class CounterMap {
    private val counts: MutableMap<String, Int> = HashMap()
}
