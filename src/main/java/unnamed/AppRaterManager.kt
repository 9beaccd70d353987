package unnamed

/**
 * When the lobby asks whether the student enjoys the app (AppRaterPromptHandler): from the
 * [PROMPT_AFTER_OPENS]th time the lobby opens until the student answers; each time while the
 * developer's "rate app banner" setting is on.
 */
class AppRaterManager(
    private val store: PreferenceStore,
    private val developmentManager: DevelopmentManager,
) {
    fun shouldShowPrompt(): Boolean {
        if (developmentManager.isRateAppBannerEnabled) return true
        if (store.getBoolean(ANSWERED, false)) return false
        val opens = store.getLong(LOBBY_OPENS, 0) + 1
        store.putLong(LOBBY_OPENS, opens)
        return opens >= PROMPT_AFTER_OPENS
    }

    fun markPromptAnswered() = store.putBoolean(ANSWERED, true)

    private companion object {
        const val ANSWERED = "prompt_answered"
        const val LOBBY_OPENS = "lobby_opens"
        const val PROMPT_AFTER_OPENS = 5L
    }
}
