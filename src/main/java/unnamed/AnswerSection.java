package unnamed;

import com.belrelor.android.app.questions.models.Answer;
import com.belrelor.android.app.questions.models.Question;

/**
 * The answer area of a question: it shows the question's choices or inputs, grades feedback and
 * submits. Each method defaults to doing nothing, so a section implements the ones it supports.
 */
public interface AnswerSection<Q extends Question<A, ?, ?, ?>, A extends Answer> {

    default void bindQuestion(Q question, boolean readOnly, int fontSizeIndex, ItemRenderer renderer) {
        setQuestion(question, readOnly, fontSizeIndex, renderer);
    }

    default void showFeedback(AnswerResponse<A> answerResponse) {
        applyAnswerResponse(answerResponse);
    }

    default void clearFeedback() {
    }

    /** Grades the answer being composed against the response. */
    default void showAnswerFeedback(AnswerResponse<A> answerResponse) {
    }

    /** Told of the response to a submitted answer. */
    default void setAnswerFeedbackListener(AnswerResponse<A> response) {
    }

    /** Removes the graded feedback, leaving the answer. */
    default void resetFeedback() {
        hideCorrectAnswer();
    }

    default void submitAnswer() {
    }

    /** Empties the answer without showing a correct one. */
    default void clearAnswer4() {
    }

    /** Empties the answer being composed. */
    default void resetAnswer() {
        refreshAnswer();
    }

    /** Marks the options of an earlier submitted answer, graded when showCorrectness is set. */
    default void showSubmittedAnswer(A submittedAnswer, boolean showCorrectness) {
    }

    /** Grades the options the student has selected (not yet submitted) against the response. */
    default void applySelectedAnswerFeedback(AnswerResponse<A> answerResponse) {
    }

    /** Clears selection, targeting and feedback of every option. */
    default void resetOptions() {
    }

    // The names the V3 matching and sorting sections implement; a section overrides one of each.

    default void setQuestion(Q question, boolean isInline, int fontSizeSetting, ContentViewFactory renderer) {
        render(question, isInline, fontSizeSetting, renderer);
    }

    default void render(Q question, boolean isInline, int fontSizeSetting, ContentViewFactory renderer) {
    }

    default void applyAnswerResponse(AnswerResponse<A> answerResponse) {
    }

    default void hideCorrectAnswer() {
        hideCorrectAnswers();
    }

    default void hideCorrectAnswers() {
        clearFeedback();
    }

    default void refreshAnswer() {
    }
}
