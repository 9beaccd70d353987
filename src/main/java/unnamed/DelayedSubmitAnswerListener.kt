package unnamed

import com.belrelor.android.app.api.model.json.question.AnswerPayload

/**
 * Tells one question screen at a time about submissions that reach the server later (answers
 * queued while offline or held until the live session lets them through). The screen sets itself
 * while it runs and clears with null when it stops.
 */
interface DelayedSubmitAnswerListener : HoudiniHub {
    override fun setSubmissionListener(listener: AnswerSubmitter.SubmissionListener?)
}

/** The listener one question screen sets while it runs; the answer submitter's calls go on to it. */
class ScreenSubmissionListener : DelayedSubmitAnswerListener {
    @Volatile private var listener: AnswerSubmitter.SubmissionListener? = null

    override fun setSubmissionListener(listener: AnswerSubmitter.SubmissionListener?) {
        this.listener = listener
    }

    override fun onSent(questionId: String) {
        listener?.onSent(questionId)
    }

    override fun onError(questionId: String, payload: AnswerPayload, e: Throwable) {
        listener?.onError(questionId, payload, e)
    }

    override fun onAnswerReceived(questionId: String, response: AnswerResponseMapper) {
        listener?.onAnswerReceived(questionId, response)
    }
}
