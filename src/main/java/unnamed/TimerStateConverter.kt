/*
 * Converts a Firestore document into an UnModifiedTimerState. It throws
 * DocumentConversionException when the document maps to no data or has no startTime. The start
 * time is formatted as date-time text without a zone, and the duration fields and question state
 * pass through unchanged.
 */
package unnamed

import com.google.firebase.firestore.DocumentSnapshot
import com.belrelor.android.app.learning_tools.advanced_question_update.models.dto.TimerStateDto
import com.belrelor.android.app.learning_tools.advanced_question_update.models.entity.UnModifiedTimerState
import java.text.SimpleDateFormat
import java.util.Locale

/**
 * Convert a raw timer-state doc to a UnModifiedTimerState, or throw a nice exception
 */
class TimerStateConverter : ThrowingFunction<DocumentSnapshot, UnModifiedTimerState> {

    companion object {
        /**
         * SimpleDateFormat is not thread-safe, so this shared instance is used only inside
         * synchronized(dateFormat).
         */
        private val dateFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US)
    }

    @Throws(DocumentConversionException::class)
    override fun apply(doc: DocumentSnapshot): UnModifiedTimerState {
        val dto = doc.toObject(TimerStateDto::class.java) ?: throw DocumentConversionException("missing data: $doc")
        val startTime = dto.startTime
            ?: throw DocumentConversionException("missing property: startTime $doc")
        val date = startTime.toDate()
        return UnModifiedTimerState(
            synchronized(dateFormat) { dateFormat.format(date) }!!,
            dto.durationInMs,
            dto.addedDurationInMs,
            dto.pausedDurationInMs,
            dto.questionState
        )
    }
}
