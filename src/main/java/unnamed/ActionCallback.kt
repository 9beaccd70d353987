/*
 * Callback for an action: onStart has an empty default and may be skipped, while onFinish must be
 * implemented.
 */
package unnamed

interface ActionCallback {

    fun onStart() {}

    fun onFinish()
}
