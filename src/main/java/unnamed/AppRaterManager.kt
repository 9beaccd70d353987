package unnamed

/**
 * When the lobby asks whether the student enjoys the app (AppRaterPromptHandler): each time the
 * lobby opens until the student answers, and each time while the developer's "rate app banner"
 * setting is on. The code gives no count of openings or days before the first ask.
 */
class AppRaterManager(
    private val store: PreferenceStore,
    private val developmentManager: DevelopmentManager,
) {
    fun shouldShowPrompt(): Boolean = developmentManager.isRateAppBannerEnabled || !store.getBoolean(ANSWERED, false)

    fun markPromptAnswered() = store.putBoolean(ANSWERED, true)

    private companion object {
        const val ANSWERED = "prompt_answered"
    }
}
