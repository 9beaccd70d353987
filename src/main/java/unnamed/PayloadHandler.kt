/*
 * Extends BaseHandler with a TransitionSnapshot state and a Boolean-returning handler for
 * string-keyed payload maps.
 */
package unnamed

interface PayloadHandler : BaseHandler {
    val state: TransitionSnapshot

    fun handlePayload(payload: Map<String, Any?>): Boolean
}
