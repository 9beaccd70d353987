/*
 * Provides a question presenter's read-only answer flow as an injected value, passing the
 * presenter's flow through NullChecks.checkNotNull before returning it.
 */
package unnamed;

import kotlinx.coroutines.flow.StateFlow;
import com.belrelor.android.app.questions.models.Answer;
import com.belrelor.android.app.questions.models.AnswerDetails;
import com.belrelor.android.app.questions.models.Question;

public final class AnswerProviderFactory<Q extends Question<A, D, Q, B>, A extends Answer, B extends Question.Builder<A, D, Q, B>, D extends AnswerDetails<A>> implements Factory<StateFlow<AnswerResponse<?>>> {

  public static <Q extends Question<A, D, Q, B>, A extends Answer, B extends Question.Builder<A, D, Q, B>, D extends AnswerDetails<A>> StateFlow<AnswerResponse<?>> provide(QuestionPresenter<Q, A, B, D> questionPresenter) {
    // The presenter owns the flow; this method only reads it and returns the same reference it
    // gets.
    return NullChecks.checkNotNull(questionPresenter.getReadOnlyAnswerFlow());
  }
}
