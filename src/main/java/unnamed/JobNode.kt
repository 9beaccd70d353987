package unnamed

/**
 * Linked-list node attached to a job; disposing it removes it from that job.
 */
abstract class JobNode : LinkedNode(), Disposable, Activatable {
    lateinit var job: OwningJob

    override val scope: NodeScope?
        get() = null

    override val isActive: Boolean
        get() = true

    abstract val isListening: Boolean

    override fun dispose() {
        job.removeNode(this)
    }

    abstract fun onCancelled(cause: Throwable?)

    override fun toString() =
        "${this.classSimpleName}@${this.hexAddress}[job@${job.hexAddress}]"
}
