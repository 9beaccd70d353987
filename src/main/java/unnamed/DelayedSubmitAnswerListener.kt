package unnamed

/**
 * Tells one question screen at a time about submissions that reach the server later (answers
 * queued while offline or held until the live session lets them through). The screen sets itself
 * while it runs and clears with null when it stops.
 */
interface DelayedSubmitAnswerListener : HoudiniHub {
    override fun setSubmissionListener(listener: AnswerSubmitter.SubmissionListener?)
}
