/*
 * Adapter with empty onSent and onError implementations, so subclasses override only the
 * submission outcome they handle.
 */
package unnamed;

import com.belrelor.android.app.api.model.json.question.AnswerPayload;

public abstract class QuestionAnswerCallback implements AnswerSubmitter.SubmissionListener {
    @Override
    public void onSent(String questionId) {

    }

    @Override
    public void onError(String questionId, AnswerPayload answerPayload, Throwable e) {

    }
}
