/*
 * Builds an eligibility result for an in-app message. It bundles the event recorder, the history
 * store, the impression rule chosen for that message and the display history loaded for the
 * prepared schedule into an EligibleScheduleInfo.
 */
package unnamed

import com.urbanairship.automation.engine.PreparedScheduleInfo
import com.urbanairship.iam.InAppMessage

class ImpressionEligibilityChecker(
    private val eventRecorder: EventRecorder,
    private val displayHistoryStore: DisplayHistoryStore,
    private val displayImpressionRuleProvider: DisplayImpressionRuleProvider
) {

    /**
     * The history load suspends, so this must be called from a coroutine.
     */
    suspend fun checkEligibility(message: InAppMessage, preparedScheduleInfo: PreparedScheduleInfo): EligibilityResult =
        EligibleScheduleInfo(
            preparedScheduleInfo = preparedScheduleInfo,
            message = message,
            eventRecorder = eventRecorder,
            displayHistoryStore = displayHistoryStore,
            impressionRule = displayImpressionRuleProvider(message),
            history = displayHistoryStore.loadHistory(preparedScheduleInfo.h())
        )
}
