package unnamed

/**
 * A [ResultConsumer] that delegates the notification to a child listener.
 *
 * The child listener can be set by calling [setDelegate]. If the delegate is not
 * set, then [accept] will throw a [NullPointerException].
 */
open class DelegatingConsumer<T> : ResultConsumer<T> {

    /**
     * Null until setDelegate is called. A later call replaces the previous delegate.
     */
    private var delegate: ResultConsumer<T>? = null

    /**
     * Sets the [ResultConsumer] to which we delegate notification to.
     *
     * @param delegate The listener
     */
    fun setDelegate(delegate: ResultConsumer<T>) {
        this.delegate = delegate
    }

    /**
     * Notifies the child listener that a result is available.
     *
     * If the [ResultConsumer] was not set, an exception will be thrown.
     *
     * @param o The result value
     */
    override fun accept(o: T) {
        // The delegate is read once into a local, so the null check and the call use the same
        // instance.
        val listener = delegate ?: throw NullPointerException("Listener is not set.")
        listener.accept(o)
    }
}
