package unnamed

internal class ScopedFlow<T : Any?>(
    private val sharedFlow: Flow3<T>,
    private val action: suspend (ValueEmitter<T>) -> Unit
) : Flow3<T> {
    /**
     * It returns Nothing, so collection ends only by cancellation or an exception.
     */
    override suspend fun collect(collector: ValueEmitter<T>): Nothing {
        val monitoredFlow = SubscriptionCollector(collector, action)
        sharedFlow.collect(monitoredFlow)
    }
}
