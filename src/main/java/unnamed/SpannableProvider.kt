/*
 * Exposes styled text as a state flow; its factory creates one per content block and
 * text-to-speech view model.
 */
package unnamed

import android.text.Spannable
import kotlinx.coroutines.flow.StateFlow

interface SpannableProvider {

    fun textFlow(): StateFlow<Spannable>

    interface Factory {
        fun create(block: ContentBlock, ttsViewModel: TtsViewModel): SpannableProvider
    }
}
