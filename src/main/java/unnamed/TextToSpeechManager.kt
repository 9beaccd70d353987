package unnamed

import android.content.Context
import android.speech.tts.TextToSpeech
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob

class TextToSpeechManager(
    private val context: Context,
    private val scope: CoroutineScope = CoroutineScope(ValidationDefaults.secondary + SupervisorJob()),
) : TextToSpeech.OnInitListener {

    /**
     * Keyed by the exact text and never evicted.
     */
    private val durationCache = mutableMapOf<String, Long>()
    private var textToSpeech: TextToSpeech = TextToSpeech(context, this)
    private var isReady = false
    private var onReadyCallback: (() -> Unit)? = null

    fun estimateDurationMillis(text: String): Long {
        durationCache[text]?.let { return it }

        val wordsPerMinute = 1080f
        // text.length counts characters, so the rate is 1080 / 60 = 18 characters per second. For
        // example, 36 characters give 2000 ms.
        val baseDuration = ((text.length / (wordsPerMinute / 60)) * 1000).toLong() // Estimate speaking time in milliseconds

        // Refined pause durations
        val commaPause = 150 // Pause for commas
        val semicolonPause = 200 // Pause for semicolons
        val colonPause = 250 // Pause for colons
        val periodPause = 350 // Pause after each period
        val questionPause = 350 // Pause after each question mark
        val exclamationPause = 350 // Pause after each exclamation mark
        val ellipsisPause = 400 // Pause after each ellipsis

        // A run of 1 or 2 of '.', '?' or '!' adds one pause, and a run of 3 or more adds two (350
        // or 700 ms). "..." also matches the period run, so it adds 700 + 400 ms.
        var additionalPauseDuration = 0L

        // Handling various punctuation marks with refined pauses
        additionalPauseDuration += Regex(",").findAll(text).count() * commaPause
        additionalPauseDuration += Regex(";").findAll(text).count() * semicolonPause
        additionalPauseDuration += Regex(":").findAll(text).count() * colonPause

        // Pauses after periods, scaled by the length of each run
        additionalPauseDuration += Regex("[.]+").findAll(text).sumOf { answerMatch ->
            val periodCount = answerMatch.value.length
            ((periodCount * 0.5).coerceAtMost(2.0) + 0.5).toLong() * periodPause
        }

        // Pauses after question marks, scaled by the length of each run
        additionalPauseDuration += Regex("[?]+").findAll(text).sumOf { answerMatch ->
            val questionCount = answerMatch.value.length
            ((questionCount * 0.5).coerceAtMost(2.0) + 0.5).toLong() * questionPause
        }

        // Pauses after exclamation marks, scaled by the length of each run
        additionalPauseDuration += Regex("[!]+").findAll(text).sumOf { answerMatch ->
            val exclamationCount = answerMatch.value.length
            ((exclamationCount * 0.5).coerceAtMost(2.0) + 0.5).toLong() * exclamationPause
        }

        // Pauses after ellipses
        additionalPauseDuration += Regex("\\.\\.\\.|…").findAll(text).count() * ellipsisPause

        // For "Hi." the total is 166 ms + 350 ms = 516 ms, which the 5% cut lowers to 490 ms.
        val totalDuration = baseDuration + additionalPauseDuration

        // Calculate the total duration including pauses
        val adjustedDuration = (totalDuration * 0.95f).toLong() // Subtract 5% of the duration

        durationCache[text] = adjustedDuration
        return adjustedDuration
    }

    override fun onInit(status: Int) {
        // Any status other than SUCCESS leaves the manager not ready, but the callback still runs.
        isReady = (status == TextToSpeech.SUCCESS)
        // If no callback has been set when init completes, nothing is invoked.
        onReadyCallback?.invoke()
    }

    private companion object {
        private val TAG = TextToSpeechManager::class.java.simpleName
    }
}
