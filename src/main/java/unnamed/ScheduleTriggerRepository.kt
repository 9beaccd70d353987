package unnamed

import com.google.gson.JsonParseException

/**
 * Every operation suspends, so callers must run inside a coroutine.
 */
internal interface ScheduleTriggerRepository {

    /**
     * Fetches the trigger with the given [triggerID] for the schedule [scheduleID].
     */
    @Throws(JsonParseException::class)
    suspend fun fetchTrigger(scheduleID: String, triggerID: String): ScheduleTrigger?

    suspend fun cancelSchedules(scheduleIDs: List<String>)

    suspend fun saveTriggers(triggers: List<ScheduleTrigger>)

    suspend fun removeTriggers(scheduleID: String, triggerIDs: Set<String>)

    suspend fun deleteSchedules(scheduleIDs: List<String>)
}
