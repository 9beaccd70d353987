/*
 * Implements ExecutionTarget, holding a TaskExecutor together with an AutomationDisplayPreparer.
 */
package unnamed

class PreparedExecutor(
    private val executor: TaskExecutor,
    private val preparer: AutomationDisplayPreparer
) : ExecutionTarget
