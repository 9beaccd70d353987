/*
 * Exposes whether EmojiCompat has finished loading as a Compose State<Boolean>. The state is built
 * at construction if EmojiCompat is already configured, and otherwise on the first getEnabledFlow
 * call after configuration. While it loads, a mutable state starts at false and an
 * EmojiInitCallback sets it to true and swaps the cached state for a fixed loaded one, or for the
 * empty state on failure.
 */
package unnamed

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.emoji2.text.EmojiCompat

private class EmojiStateProvider : EmojiStateSource {

    // If EmojiCompat is already configured, create the state right away.
    private var emojiState: State<Boolean>? = if (EmojiCompat.isConfigured()) {
        createEmojiState()
    } else {
        null
    }

    override fun getEnabledFlow(): State<Boolean> {
        // Configuration is checked again on each call while nothing is cached, and EmptyState is
        // returned without being cached.
        return emojiState ?: if (EmojiCompat.isConfigured()) {
            createEmojiState().also { emojiState = it }
        } else {
            EmptyState.instance()
        }
    }

    private fun createEmojiState(): State<Boolean> {
        val emojiCompat = EmojiCompat.get()
        return if (emojiCompat.g() == 1) {
            LoadedState(true)
        } else {
            val loaded = mutableStateOf(false)
            emojiCompat.v(EmojiInitCallback(loaded, this))
            loaded
        }
    }

    private class EmojiInitCallback(
        private val loaded: MutableState<Boolean>,
        private val owner: EmojiStateProvider
    ) : EmojiCompat.InitCallback() {

        /**
         * Later getEnabledFlow calls return EmptyState, while the loaded flag already handed out
         * stays false.
         */
        override fun onFailed(throwable: Throwable?) {
            // Loading failed, so set empty state.
            owner.emojiState = EmptyState.instance()
        }

        override fun onInitialized() {
            loaded.value = true
            owner.emojiState = LoadedState(true)
        }
    }
}
