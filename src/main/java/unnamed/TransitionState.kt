/*
 * Each state lazily reduces its event onto its predecessor's result, so a chain is evaluated on
 * demand, starting from the oldest unresolved link.
 */
package unnamed

class TransitionState(
    event: WorkTrackingSource,
    previousState: TransitionState?,
    stateMachine: ModuleStatusProcessor
) {
    private var event: WorkTrackingSource? = event
    private var previousState: TransitionState? = previousState
    private var stateMachine: ModuleStatusProcessor? = stateMachine
    private var result: KeyedItem? = null
    @Synchronized
    fun resolve(): KeyedItem? {
        // After the first run stateMachine is null, so later calls return the stored result, even
        // a null one; clearing the references also releases the predecessor chain.
        if (result == null && stateMachine != null) {
            val prevResult = previousState?.resolve()
            result = event?.let { stateMachine!!.reduceState(it, prevResult) }
            previousState = null
            event = null
            stateMachine = null
        }
        return result
    }
}
