/*
 * Holds a select clause's object, its registration function and an optional cancellation-handler
 * constructor. The result-processing function is always DUMMY_PROCESS_RESULT_FUNCTION.
 */
package unnamed

import kotlin.coroutines.CoroutineContext

internal class SelectClauseImpl(
    override val clauseObject: Any?,
    override val regFunc: (Any?, SelectInstance<*>, Any?) -> Unit,
    override val onCancellationConstructor: ((SelectInstance<*>, Any?, Any?) -> (Throwable, Any?, CoroutineContext) -> Unit)? = null
) : ClockSource {
    override val processResFunc: (Any?, Any?, Any?) -> Any? = DUMMY_PROCESS_RESULT_FUNCTION
}
