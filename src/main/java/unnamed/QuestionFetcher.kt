package unnamed

import com.belrelor.android.app.questions.models.Question
import com.belrelor.android.app.questions.models.QuestionRetrievalTime
import io.reactivex.Scheduler
import retrofit2.HttpException
import io.reactivex.Single

class QuestionFetcher constructor(private val courseSessionManager: CourseSessionController,
                                  private val contentService: ContentService,
                                  private val questionHeaderParser: DateTimeParser,
                                  private val clock: Clock4,
                                  private val ioScheduler: Scheduler) {

    /** The form the prefetcher calls. */
    fun fetch(questionId: String): Single<Question<*, *, *, *>> = fetchQuestion(questionId)

    fun fetchQuestion(questionId: String): Single<Question<*, *, *, *>> {
        // With no session id this throws IllegalArgumentException at once. The id itself is not
        // used afterwards.
        courseSessionManager.getSessionId() ?: throw IllegalArgumentException("Cannot fetch question with null courseId")
        return contentService.getQuestion(questionId)
            .map<Question<*, *, *, *>> { response ->
                val question: Question<*, *, *, *> = response.body() ?: throw HttpException(response)
                // The answer's Date header is the server's clock at the fetch; the question's timer
                // counts from it on the local elapsed clock. Without a readable date the question
                // has no retrieval time.
                val serverTime = response.headers()["date"]?.let { questionHeaderParser.parseDateTime(it) }
                    ?: return@map question
                val retrievalTime = QuestionRetrievalTime(serverTime.toInstant().toEpochMilli(), clock.elapsedRealtime())
                question.toBuilder().setQuestionDetails(question.questionDetails.copy(retrievalTime = retrievalTime)).build()
            }
            .subscribeOn(ioScheduler)
    }
}
