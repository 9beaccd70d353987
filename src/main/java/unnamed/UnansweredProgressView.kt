package unnamed

/** Shows how many items are left unanswered (the assigned screen's Unanswered filter tab). */
interface UnansweredProgressView {
    fun setProgress(count: Int)
}
