/*
 * Extends Delayer with one read that takes a Long timeout and returns a String.
 */
package unnamed

interface TimedResultSource : Delayer {
    fun readWithTimeout(timeout: Long): String
}
