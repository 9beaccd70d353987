package unnamed;

import com.belrelor.android.app.api.model.json.question.AnswerPayload;

/**
 * Sends one stored answer to the server when the course session doesn't use the CSM question
 * service; the send queue's check and send tasks hand it on. Fails with a
 * {@link ServerResponseException} when the server refuses the answer.
 */
public interface AnswerSubmissionService {

    io.reactivex.Single<AnswerResponseMapper> submitAnswer(String questionId, AnswerPayload answerPayload, int sendAttemptCount, int sendQueueSize);
}
