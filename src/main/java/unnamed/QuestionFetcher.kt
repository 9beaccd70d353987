package unnamed

import com.belrelor.android.app.questions.models.Question

class QuestionFetcher constructor(private val courseSessionManager: CourseSessionController,
                                  private val contentService: ContentService,
                                  private val questionHeaderParser: DateTimeParser,
                                  private val clock: Clock4,
                                  private val ioScheduler: Scheduler) {

    fun fetchQuestion(questionId: String): Observable<Question<*, *, *, *>> {
        // With no session id this throws IllegalArgumentException at once. The id itself is not
        // used afterwards.
        courseSessionManager.getSessionId() ?: throw IllegalArgumentException("Cannot fetch question with null courseId")
        TODO()
    }
}
