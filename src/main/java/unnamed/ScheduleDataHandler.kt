/*
 * Contract for turning schedule input into a Result and reacting to a schedule ID triggering.
 */
package unnamed

import com.urbanairship.automation.engine.g

interface ScheduleDataHandler<DataIn, DataOut> {

    suspend fun processData(data: DataIn, preparedScheduleInfo: g): Result<DataOut>

    suspend fun onScheduleTriggered(scheduleID: String)
}
