package unnamed;

import com.belrelor.android.app.api.model.json.MetaItem;
import com.belrelor.android.app.api.model.json.question.AnswerPayload;
import com.belrelor.android.app.questions.models.Answer;
import com.belrelor.android.app.questions.models.Question;

/**
 * What the question screens and the item list ask of the answers manager: submit an answer, read
 * the stored answer of a question, and hear about each submission's progress.
 */
public interface AnswerSubmitter {

    /**
     * The manager's submission listener under the names the screens implement: the question
     * screen's (onAnswerPending, onAnswerSubmitError, onAnswerSubmitted) and the item list's
     * (onSubmitCancelled, onSubmitFailure, onSubmitSuccess). The manager's three calls reach both
     * sets; an implementation overrides one set and the other stays empty.
     */
    interface SubmissionListener extends AnswersManager.SubmissionListener {
        default void onAnswerPending(String questionId) {
        }

        default void onAnswerSubmitError(String questionId, AnswerPayload answer, Throwable throwable) {
        }

        default void onAnswerSubmitted(String questionId, AnswerResponseMapper response) {
        }

        default void onSubmitCancelled(String moduleItemId) {
        }

        default void onSubmitFailure(String moduleItemId, AnswerPayload answerPayload, Throwable t) {
        }

        default void onSubmitSuccess(String moduleItemId, AnswerResponseMapper response) {
        }

        /** The learning-tool screen's names. */
        default void onPending(String questionId) {
        }

        default void onSuccess(String questionId, AnswerResponseMapper response) {
        }

        @Override
        default void onSent(String questionId) {
            onAnswerPending(questionId);
            onSubmitCancelled(questionId);
            onPending(questionId);
        }

        @Override
        default void onError(String questionId, AnswerPayload payload, Throwable e) {
            onAnswerSubmitError(questionId, payload, e);
            onSubmitFailure(questionId, payload, e);
        }

        @Override
        default void onAnswerReceived(String questionId, AnswerResponseMapper response) {
            onAnswerSubmitted(questionId, response);
            onSubmitSuccess(questionId, response);
            onSuccess(questionId, response);
        }
    }

    void addListener(AnswersManager.SubmissionListener listener);

    void removeListener(AnswersManager.SubmissionListener listener);

    /** True once an answer to the question was submitted in this session. */
    boolean containsAnswer(String questionId);

    <Q extends Question<A, ?, ?, ?>, A extends Answer> io.reactivex.Single<CacheEntry<AnswerResponse<A>>> fetchAnswer(Q question);

    <Q extends Question<A, ?, ?, ?>, A extends Answer> void submitQuestionAnswer(String qId, A answer, Q question, MetaItem meta);

    void submitLearningToolAnswer(String qId, com.belrelor.android.app.learning_tools.models.LearningToolAnswer answer, QuestionRecord question, MetaItem meta);
}
