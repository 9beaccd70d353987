/*
 * Wraps an answer's wire form in an AnswerPayload. Both methods convert the answer alone through
 * toThmAnswerPayload and set the payload's second field to null.
 */
package unnamed;

import com.belrelor.android.app.api.model.json.question.AnswerConversionKt;
import com.belrelor.android.app.api.model.json.question.AnswerPayload;
import com.belrelor.android.app.learning_tools.models.LearningToolAnswer;
import com.belrelor.android.app.questions.models.Answer;
import com.belrelor.android.app.questions.models.Question;

/** Turns a question's or a learning tool's answer into the payload that is stored and sent. */
public class AnswerPayloadBuilder {

    public <Q extends Question<A, ?, ?, ?>, A extends Answer> AnswerPayload build(String questionId, A answer, Q question) {
        return new AnswerPayload(AnswerConversionKt.toThmAnswerPayload(answer), null);
    }

    /**
     * The learning-tool form takes a LearningToolAnswer and a QuestionRecord, and the conversion
     * is the same.
     */
    public AnswerPayload buildForLearningTool(String questionId, LearningToolAnswer answer, QuestionRecord question) {
        return new AnswerPayload(AnswerConversionKt.toThmAnswerPayload(answer), null);
    }
}
