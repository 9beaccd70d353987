/*
 * Contract for a start-and-stop timer that reports elapsed time in milliseconds.
 */
package unnamed

interface Ticker {
	fun start()

	fun stop()

	fun getElapsedMillis(): Long
}
