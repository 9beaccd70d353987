package unnamed

internal class BackHandlerState(isEnabled: Boolean, private val onBack: ValueHolder2<() -> Unit>) :
    BackPressHandler(enabled = isEnabled) {
    /**
     * Reads the holder on each press, so the most recent onBack runs.
     */
    override fun handleOnBackPressed() = onBack.value()
}
