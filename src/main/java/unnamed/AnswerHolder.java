/*
 * Wraps one answer of a given Answer subtype, fixed at construction, so callers read it back with
 * its own type.
 */
package unnamed;

import com.belrelor.android.app.questions.models.Answer;

public class AnswerHolder<A extends Answer> {

    private A answer;

    public AnswerHolder(A answer) {
        this.answer = answer;
    }

    public A getAnswer() {
        return answer;
    }

}
