package unnamed

/**
 * A node in the job hierarchy that cancels the child if the parent is canceled.
 */
internal class ChildJobNode(@JvmField val child: CancellableContinuation2<*>) : JobNode() {
    override val onCancelComplete get() = true
    /**
     * Cancels the child with the cause taken from the parent job.
     */
    override fun invoke(cause: Throwable?) { child.cancelFromParent(child.causeOf(job)) }
}
