/*
 * Handles layout events for a single in-app message display and keeps two pieces of shared state,
 * the display history and the display context flags, in MutableStateFlows that are read through
 * read-only views. On a display event, onLayoutEvent first adjusts the context flags from the last
 * display. It then records a metered impression if the impression rule allows one, stores the new
 * display in the history and saves the history in the background. Every event, whether a display
 * or not, is recorded with a display context when reporting is enabled, and computeLayout builds
 * its context from the same state.
 */
package unnamed

import com.urbanairship.automation.engine.g
import com.urbanairship.iam.InAppMessage
import com.urbanairship.iam.analytics.InAppEventSource
import com.urbanairship.json.JsonValue
import com.urbanairship.meteredusage.MeteredUsageType
import java.util.UUID
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * In-App message display coordinator.
 *
 * @hide
 */
public class InAppDisplayCoordinator private constructor(
    private val scheduleInfo: g,
    private val messageId: MessageId,
    private val source: InAppEventSource,
    private val renderedLocale: JsonValue?,
    private val eventRecorder: EventRecorder,
    private val isReportingEnabled: Boolean,
    private val historyStore: HistoryStore,
    private val displayImpressionRule: DisplayImpressionRule,
    private var _displayHistory: MutableStateFlow<DisplayHistory>,
    private var displayContextUpdateState: MutableStateFlow<DisplayContext.State>,
    private val clock: Clock,
    dispatcher: CoroutineDispatcher
) : LayoutEventHandler {

    /**
     * Derives the message id, event source, rendered locale and reporting flag from the message,
     * and reporting stays on when message.i() is null. The initial context's second argument is
     * true when the history has no last display. Its third is true when scheduleInfo.i() differs
     * from the last display's displayId, which includes the case of no last display at all.
     */
    public constructor(
        preparedScheduleInfo: g,
        message: InAppMessage,
        eventRecorder: EventRecorder,
        historyStore: HistoryStore,
        displayImpressionRule: DisplayImpressionRule,
        displayHistory: DisplayHistory,
        clock: Clock = Clock.DEFAULT_CLOCK,
        dispatcher: CoroutineDispatcher = IoDispatcher.dispatcher
    ) : this(
        scheduleInfo = preparedScheduleInfo,
        messageId = createMessageId(message, preparedScheduleInfo.h(), preparedScheduleInfo.b()),
        source = getEventSource(message),
        renderedLocale = message.f(),
        eventRecorder = eventRecorder,
        isReportingEnabled = message.i() ?: true,
        historyStore = historyStore,
        displayImpressionRule = displayImpressionRule,
        _displayHistory = MutableStateFlow(displayHistory),
        displayContextUpdateState = MutableStateFlow(
            DisplayContext.State(
                preparedScheduleInfo.i(),
                displayHistory.lastDisplay == null,
                preparedScheduleInfo.i() != displayHistory.lastDisplay?.displayId
            )
        ),
        clock = clock,
        dispatcher = dispatcher
    )

    /**
     * The SupervisorJob keeps a failed save from cancelling the scope, so saves launched later
     * still run.
     */
    private val scope = CoroutineScope(dispatcher + SupervisorJob())

    private val displayHistory: StateFlow<DisplayHistory> = _displayHistory.asStateFlow()
    private val displayContext: StateFlow<DisplayContext.State> = displayContextUpdateState.asStateFlow()

    /**
     * Returns true only when an event was actually recorded, and false when the rule blocks it or
     * scheduleInfo.f() is null; the caller writes an impression to the history only on true.
     */
    private fun recordImpression(date: Long): Boolean {
        if (!isImpressionAllowed()) {
            return false
        }

        val productId = scheduleInfo.f() ?: return false

        eventRecorder.recordImpressionEvent(
            MeteredUsageEvent(
                eventId = UUID.randomUUID().toString(),
                entityId = messageId.id,
                usageType = MeteredUsageType.IN_APP_EXPERIENCE_IMPRESSION,
                product = productId,
                reportingContext = scheduleInfo.g(),
                timestamp = date,
                contactId = scheduleInfo.c()
            )
        )
        return true
    }

    /**
     * An impression is allowed when there is none yet or the last one has a different displayId.
     * Otherwise Once never allows it, and Interval allows it once the duration has passed. For
     * example, with a 30-minute interval, a last impression at 1,000,000 ms and now at 2,500,000
     * ms, 1,500,000 is less than 1,800,000, so it is refused.
     */
    private fun isImpressionAllowed(): Boolean {
        val impression = displayHistory.value.lastImpression ?: return true
        if (scheduleInfo.i() != impression.displayId) {
            return true
        }

        return when (displayImpressionRule) {
            is DisplayImpressionRule.Interval -> clock.currentTimeMillis() - impression.time >= displayImpressionRule.duration.inWholeMilliseconds
            is DisplayImpressionRule.Once -> false
        }
    }

    override fun onLayoutEvent(event: LayoutEvent, layoutContext: LayoutContext?) {
        // The time is read once, so the impression event and the history entry carry the same
        // timestamp.
        val now = clock.currentTimeMillis()

        if (event is InAppDisplayEvent) {
            // The flags change only when a previous display exists. With the same scheduleInfo.i()
            // both flags are cleared; with a different one only hasNoPreviousDisplay is cleared.
            // Each lambda sets fields on the current State object and returns that same object.
            displayHistory.value.lastDisplay?.let { display ->
                if (scheduleInfo.i() == display.displayId) {
                    displayContextUpdateState.update {
                        it.hasNoPreviousDisplay = false
                        it.isDifferentSchedule = false
                        it
                    }
                } else {
                    displayContextUpdateState.update {
                        it.hasNoPreviousDisplay = false
                        it
                    }
                }
            }

            // This runs before the display update and reads the impression last stored, so an
            // Interval is measured from the last recorded impression.
            if (recordImpression(now)) {
                _displayHistory.update {
                    DisplayHistory(DisplayHistory.Impression(now, scheduleInfo.i()), it.lastDisplay)
                }
            }

            // The display is stored on every display event, and the lastImpression already in the
            // history is kept.
            _displayHistory.update {
                DisplayHistory(it.lastImpression, DisplayHistory.Display(scheduleInfo.i()))
            }

            // The coroutine reads displayHistory.value when it runs, so it saves whatever the
            // history holds at that moment.
            scope.launch {
                historyStore.save(displayHistory.value, scheduleInfo.h())
            }
        }

        if (isReportingEnabled) {
            // This uses the context after any flag changes made above, so a display event already
            // reports the cleared flags.
            val context = DisplayContext.create(scheduleInfo.g(), scheduleInfo.d(), layoutContext, displayContext.value)
            val layoutEvent = InAppLayoutEvent(event, context, source, messageId, renderedLocale)
            eventRecorder.recordEvent(layoutEvent)
        }
    }

    /**
     * Creates the custom event context for the given layout context.
     *
     * @param layoutContext The layout context.
     * @return An [InAppCustomEventContext].
     */
    override fun computeLayout(layoutContext: LayoutContext?): InAppCustomEventContext {
        // It shares the context state with onLayoutEvent, so it reflects flags cleared by any
        // earlier display event.
        return InAppCustomEventContext(messageId, DisplayContext.create(scheduleInfo.g(), scheduleInfo.d(), layoutContext, displayContext.value))
    }

    private companion object {
        /**
         * A null source is treated as REMOTE_DATA; only APP_DEFINED maps to APP_DEFINED, and every
         * other source maps to AIRSHIP.
         */
        fun getEventSource(message: InAppMessage): InAppEventSource {
            val source = message.g() ?: InAppMessage.Source.REMOTE_DATA
            return when (source) {
                InAppMessage.Source.APP_DEFINED -> InAppEventSource.APP_DEFINED
                else -> InAppEventSource.AIRSHIP
            }
        }

        /**
         * Uses the same null default as getEventSource, and only remote-data ids keep the
         * campaigns value.
         */
        fun createMessageId(message: InAppMessage, scheduleId: String, campaigns: JsonValue?): MessageId {
            val source = message.g() ?: InAppMessage.Source.REMOTE_DATA
            return when (source) {
                InAppMessage.Source.REMOTE_DATA -> MessageId.RemoteData(scheduleId, campaigns)
                InAppMessage.Source.APP_DEFINED -> MessageId.AppDefined(scheduleId)
                InAppMessage.Source.LEGACY_PUSH -> MessageId.LegacyPush(scheduleId)
            }
        }
    }
}
