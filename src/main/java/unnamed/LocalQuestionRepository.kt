package unnamed

import com.belrelor.android.app.questions.models.Question

/**
 * The app's local question cache: questions by id, each stored with the time it was cached and
 * its item's status, as the mapper makes them.
 */
class LocalQuestionRepository(mapper: QuestionSubmission.Factory) :
    MemoryQuestionRepository<Question<*, *, *, *>, QuestionSubmission>({ it.id }, { mapper.apply(it) })
