package unnamed

import android.text.Spannable

interface SpannableProvider {

    fun textFlow(): DataStream<Spannable>

    /**
     * Builds one provider for each content block and text-to-speech view model pair.
     */
    interface Factory {
        fun create(block: ContentBlock, ttsViewModel: TtsViewModel): SpannableProvider
    }
}
