package unnamed

/**
 * The app's name for a kotlinx FlowCollector: a single-method interface, so a suspending lambda
 * can be passed wherever an emitter is expected.
 */
typealias ValueEmitter<T> = kotlinx.coroutines.flow.FlowCollector<T>
