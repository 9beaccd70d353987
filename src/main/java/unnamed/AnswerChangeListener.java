package unnamed;

import com.belrelor.android.app.questions.models.Answer;

/**
 * Told each time the student changes the answer being composed (before it is submitted).
 */
public interface AnswerChangeListener<A extends Answer> {
    void onAnswerChanged(A answer);
}
