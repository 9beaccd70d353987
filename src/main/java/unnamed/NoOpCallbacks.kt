/*
 * Holds a progress callback that ignores every value it receives.
 */
package unnamed

val progressCallback: (progress: Float) -> Unit = {}
