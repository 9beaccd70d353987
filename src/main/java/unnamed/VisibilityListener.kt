/*
 * Callback that receives the new visibility flag on each change.
 */
package unnamed

interface VisibilityListener {
    fun onVisibilityChanged(visible: Boolean)
}
