package unnamed;

import com.belrelor.android.app.questions.models.Answer;
import com.belrelor.android.app.questions.models.Question;

/**
 * The answer area of a question: it shows the question's choices or inputs, grades feedback and
 * submits. Each method defaults to doing nothing, so a section implements the ones it supports.
 */
public interface AnswerSection<Q extends Question<A, ?, ?, ?>, A extends Answer> {

    default void bindQuestion(Q question, boolean readOnly, int fontSizeIndex, ItemRenderer renderer) {
    }

    default void showFeedback(AnswerResponse<A> answerResponse) {
    }

    default void clearFeedback() {
    }

    default void submitAnswer() {
    }
}
