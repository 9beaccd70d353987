package unnamed

interface BooleanStateProvider {

    /**
     * Implementations expose the enabled state as a flow, not a single value.
     */
    val enabledFlow: Flow2<Boolean>
}
