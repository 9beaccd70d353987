/*
 * Declares a single-method callback that implementers receive on each trigger.
 */
package unnamed

interface TriggerListener {
  fun onTriggered()
}
