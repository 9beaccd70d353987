package unnamed

import com.belrelor.android.app.questions.models.Question
import io.reactivex.Single as Observable

class QuestionFetcher constructor(private val courseSessionManager: CourseSessionController,
                                  private val contentService: ContentService,
                                  private val questionHeaderParser: DateTimeParser,
                                  private val clock: Clock4,
                                  private val ioScheduler: Scheduler) {

    /** The form the prefetcher calls. */
    fun fetch(questionId: String): Observable<Question<*, *, *, *>> = fetchQuestion(questionId)

    fun fetchQuestion(questionId: String): Observable<Question<*, *, *, *>> {
        // With no session id this throws IllegalArgumentException at once. The id itself is not
        // used afterwards.
        courseSessionManager.getSessionId() ?: throw IllegalArgumentException("Cannot fetch question with null courseId")
        TODO()
    }
}
