/*
 * Declares two conversions into AnswerResponse: one typed by the given question's answer type, and
 * one fixed to learning-tool answers.
 */
package unnamed

import com.belrelor.android.app.learning_tools.models.LearningToolAnswer
import com.belrelor.android.app.questions.models.Answer
import com.belrelor.android.app.questions.models.Question

interface AnswerResponseMapper {

    fun <A : Answer> toAnswerResponse(
        question: Question<A, *, *, *>
    ): AnswerResponse<A>

    fun toLearningToolAnswerResponse(): AnswerResponse<LearningToolAnswer>
}
