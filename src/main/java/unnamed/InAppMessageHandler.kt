/*
 * Receives notice when an in-app message is shown or dismissed, and exposes a display state.
 */
package unnamed

import com.urbanairship.iam.InAppMessage

interface InAppMessageHandler {
    val displayState: tT2<Boolean>

    fun onDismiss(message: InAppMessage)

    fun onDisplay(message: InAppMessage)
}
