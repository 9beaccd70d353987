/*
 * Checks whether a delay can be scheduled, and suspends to schedule or cancel it for a trigger
 * time.
 */
package unnamed

internal interface TriggerScheduler {

    fun canSchedule(delay: com.urbanairship.automation.d): Boolean

    suspend fun schedule(delay: com.urbanairship.automation.d, triggerDate: Long)

    suspend fun cancel(delay: com.urbanairship.automation.d, triggerDate: Long)
}
