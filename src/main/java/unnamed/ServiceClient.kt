package unnamed

/**
 * The app's launch state, kept in [store]: refresh() reads whether the app was launched before and
 * records this launch, so hasLaunchedBefore() is false only on the first launch of an install.
 */
class ServiceClient(private val store: PreferenceStore) {
    private var launchedBefore = false

    fun refresh() {
        launchedBefore = store.getBoolean(KEY_LAUNCHED, false)
        store.putBoolean(KEY_LAUNCHED, true)
    }

    fun hasLaunchedBefore(): Boolean = launchedBefore

    private companion object {
        const val KEY_LAUNCHED = "has_launched"
    }
}
