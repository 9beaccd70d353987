/*
 * Keeps one shared composable that shows the text-to-speech feedback title.
 */
package unnamed

import androidx.compose.runtime.Composable

internal object TextToSpeechFeedbackSingletons {
    val `-feedbackTitleContent` = @Composable {
        TextBody(string(StringIds.tts_feedback_title))
    }
}
