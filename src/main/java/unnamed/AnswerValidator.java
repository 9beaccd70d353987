package unnamed;

import com.belrelor.android.app.api.model.json.question.AnswerConversionKt;
import com.belrelor.android.app.questions.models.Answer;

/**
 * Checks an answer before it is stored for sending: there must be one, and it must convert to the
 * payload the server takes.
 */
public class AnswerValidator {

    public <A extends Answer> A validate(A answer) throws AnswerValidationException {
        if (answer == null) {
            throw new AnswerValidationException("No answer given", null);
        }
        try {
            AnswerConversionKt.toThmAnswerPayload(answer);
        } catch (IllegalArgumentException e) {
            throw new AnswerValidationException("Unsupported answer: " + answer.getClass().getName(), e);
        }
        return answer;
    }
}
