package unnamed

import com.google.gson.JsonParseException
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.belrelor.android.app.logging.LogDispatcher
import com.belrelor.android.app.network.NetworkConfig
import com.belrelor.android.app.questions.models.Answer
import com.belrelor.android.app.questions.models.Question
import io.reactivex.Single

public open class AnswerRepository(
    private val courseSessionManager: CourseSessionController,
    private val questionService: QuestionService,
    private val crashlytics: FirebaseCrashlytics
) {

    public open fun <Q : Question<A, *, *, *>, A : Answer> fetchAnswer(question: Q): Single<AnswerResponse<A>> {
        // With no session id this throws IllegalArgumentException before any request is sent.
        val courseId = requireNotNull(courseSessionManager.getSessionId()) {
            "Cannot fetch answer with null courseId"
        }
        val questionId = question.questionDetails.id
        return questionService.fetchPayload(courseId, questionId)
            .map { payload -> mapToAnswerResponse(question, payload) }
            .onErrorResumeNext { throwable: Throwable -> handleFetchError<A>(throwable) }
    }

    /** The name AnswerFetchManager fetches by. */
    open fun <Q : Question<A, *, *, *>, A : Answer> execute(question: Q): Single<AnswerResponse<A>> = fetchAnswer(question)

    private fun <A : Answer> mapToAnswerResponse(
        question: Question<A, *, *, *>,
        payload: AnswerPayload2<*, *>
    ): AnswerResponse<A> {
        // A is erased at runtime, so this cast is not checked. A payload for another answer type
        // fails later, where A is used.
        @Suppress("UNCHECKED_CAST")
        return payload.toAnswerResponse(question) as AnswerResponse<A>
    }

    private fun <A : Answer> handleFetchError(throwable: Throwable): Single<AnswerResponse<A>> {
        return when {
            // A not-found error resolves as success with an empty response rather than an error.
            throwable is ClientException && throwable.errorCode == NetworkConfig.ClientErrorCode.NOT_FOUND ->
                Single.just(AnswerResponse.empty<A>())
            // Malformed payloads are logged and reported to Crashlytics, then also resolve to an
            // empty response. Callers never receive parse errors.
            throwable is JsonParseException -> {
                LogDispatcher.warn(LogTags.answerRepository(), throwable)
                val fetchException = AnswerFetchException(throwable.message)
                crashlytics.recordException(fetchException)
                Single.just(AnswerResponse.empty<A>())
            }
            else -> Single.error(throwable)
        }
    }

    /**
     * Carries only the message, not the original exception as its cause.
     */
    private class AnswerFetchException(message: String?) : Exception(message)
}
