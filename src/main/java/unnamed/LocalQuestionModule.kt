/*
 * Supplies the local question data pieces, which chain together. An ExpirationResolver feeds the
 * QuestionSubmission.Factory, and that factory feeds the LocalQuestionRepository. The factory is
 * always built with true as its first argument.
 */
package unnamed

import com.belrelor.android.app.questions.models.Question

class LocalQuestionModule {
    fun createLocalSource(localDataMapper: QuestionSubmission.Factory): QuestionRepository<Question<*, *, *, *>, QuestionSubmission> {
        return LocalQuestionRepository(localDataMapper)
    }

    fun createLocalDataMapper(
        moduleActivationTimeProvider: ExpirationResolver,
        clock: Clock4
    ): QuestionSubmission.Factory {
        return QuestionSubmission.Factory(true, moduleActivationTimeProvider, clock)
    }

    fun createActivationTimeProvider(): ExpirationResolver {
        return ExpirationResolver()
    }

    companion object
}
