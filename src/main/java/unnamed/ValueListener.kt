/*
 * Single-method callback that receives an ObservedValue through onValueChanged.
 */
package unnamed

internal interface ValueListener {
    fun onValueChanged(value: ObservedValue)
}
