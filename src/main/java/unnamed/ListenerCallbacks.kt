/*
 * Declares two hooks, onStart and onStop, for implementers to fill in.
 */
package unnamed

interface ListenerCallbacks {
    fun onStart()
    fun onStop()
}
