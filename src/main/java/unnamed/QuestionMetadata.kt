package unnamed

import com.belrelor.android.app.questions.models.QuestionRetrievalTime

/**
 * What the app records about a fetched question beside its content: when it was retrieved (the
 * server's time and the local elapsed time at that moment), for timing against the server clock.
 */
data class QuestionMetadata(val retrievalTime: QuestionRetrievalTime? = null) {

    fun withRetrievalTime(retrievalTime: QuestionRetrievalTime?): Builder = Builder(this).retrievalTime(retrievalTime)

    class Builder(metadata: QuestionMetadata = QuestionMetadata()) {
        private var retrievalTime: QuestionRetrievalTime? = metadata.retrievalTime

        fun retrievalTime(retrievalTime: QuestionRetrievalTime?) = apply { this.retrievalTime = retrievalTime }

        fun build() = QuestionMetadata(retrievalTime)
    }
}
