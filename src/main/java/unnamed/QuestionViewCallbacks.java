package unnamed;

import com.belrelor.android.app.questions.models.Answer;
import com.belrelor.android.app.questions.models.AnswerDetails;
import com.belrelor.android.app.questions.models.Question;
import com.belrelor.android.app.questions.ui.SubmitButtonState;

/**
 * Q refers to itself through its Builder B, which keeps the answer type A and the details type D
 * tied to one question type.
 */
public interface QuestionViewCallbacks<
        Q extends
                Question<
                        A,
                        D,
                        Q,
                        B>,A extends Answer,B extends Question.Builder<A,D,Q,B>,D extends AnswerDetails<A>>
        extends Startable {

    void clearAnswer();

    void showResults();

    void setAnswerText(String question, boolean isMultipleChoice);

    void setAnswers(AnswerHolder<A> answerHolder);

    void showLoading();

    void hideLoading();

    void onSubmitted();

    /**
     * Callers can read this before submitting to decide the submit button state.
     */
    boolean isAnswerSelected();

    void showError();

    void setSubmitButtonState(SubmitButtonState submitButtonState);

    void showSubmitted();

    void showQuestionDetails();

    void refresh();

    void setOnActionListener(LearningToolStatusListener onActionListener);

    void onBackPressed();

    /** The screens' name for submitting the answer (showError submits it). */
    default void submit() {
        showError();
    }

    /** Enter in an answer field submits the answer. */
    default void onEnterPressed() {
        submit();
    }

    /** The name some screens give the answer inputs' Enter listener. */
    interface OnEnterPressedListener extends InputListeners.OnEnterPressedListener {
    }
}
