/*
 * Contract for running one kind of automation schedule, typed by its execution data. checkReady is
 * a plain call that judges the prepared data, while resolveInterruption and executeSchedule
 * suspend.
 */
package unnamed

import com.urbanairship.automation.AutomationSchedule
import com.urbanairship.automation.engine.InterruptedBehavior
import com.urbanairship.automation.engine.PreparedScheduleInfo
import com.urbanairship.automation.engine.ScheduleExecuteResult
import com.urbanairship.automation.engine.ScheduleReadyResult

/** Executor responsible for checking and executing a schedule's prepared data. */
public interface ScheduleExecutor<ExecutionData : Any> {
    /**
     * Gives the behavior to apply to a schedule whose run was interrupted, based on its prepared
     * info.
     */
    public suspend fun resolveInterruption(
        schedule: AutomationSchedule,
        preparedScheduleInfo: PreparedScheduleInfo
    ): InterruptedBehavior

    public fun checkReady(
        data: ExecutionData,
        preparedScheduleInfo: PreparedScheduleInfo
    ): ScheduleReadyResult

    public suspend fun executeSchedule(
        data: ExecutionData,
        preparedScheduleInfo: PreparedScheduleInfo
    ): ScheduleExecuteResult
}
