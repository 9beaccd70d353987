package unnamed

/**
 * Takes a back press (or close request) from a screen hosted in a sheet or dialog, so the host can
 * close itself instead of the screen.
 */
interface BackHandler {
    fun onBack()

    /** The form the learning-tool screen calls. */
    fun handleBack() = onBack()
}
