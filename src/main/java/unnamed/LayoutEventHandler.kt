/*
 * Contract for deriving an optional in-app custom event context from a layout context and for
 * reacting to layout events.
 */
package unnamed

interface LayoutEventHandler {
    fun computeLayout(state: LayoutContext): InAppCustomEventContext?

    fun onLayoutEvent(event: LayoutEvent, layoutContext: LayoutContext)
}
