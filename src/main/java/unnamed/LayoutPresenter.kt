/*
 * Bundles a layout's state with the services that act on it and exposes its event handler's event
 * stream. On construction it can start a coroutine in modelScope that picks Report events out of
 * that stream, drops consecutive duplicates and sends each to the reporter. copyWithState builds a
 * presenter for new state that shares every collaborator but starts no second reporting coroutine.
 */
package unnamed

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch

public class LayoutPresenter(
    public val layoutState: LayoutState,
    public val reporter: ReportingEventSink,
    public val actionsRunner: ActionsRunner,
    public val displayTimer: DisplayTimer,
    public val modelScope: CoroutineScope = CoroutineScopes.createScope(
        ValidationDefaults.tertiary + Job()
    ),
    public val attributeHandler: AttributeHandler = AttributeHandler(),
    public val channelRegistrar: EmailRegistrationHandler = EmailRegistrationHandler(),
    public val eventHandler: EventHandler = EventHandler(modelScope),
    reportsEvents: Boolean = true,
) {

    public val events: Flow<LayoutEvent> = eventHandler.events

    init {
        // Launched by the first instance only (copies from copyWithState share its events and
        // scope, so one collector sends each report), and runs until modelScope is cancelled.
        if (reportsEvents) modelScope.launch {
            // Each report is compared with the one just before it, so two equal reports in a row
            // produce one send, while a repeat after a different report is sent again.
            events.filterIsReport().distinctUntilChanged().collect { event ->
                reporter.send(event.event, event.context)
            }
        }
    }

    public fun copyWithState(state: LayoutState): LayoutPresenter =
        LayoutPresenter(
            layoutState = state,
            reporter = reporter,
            actionsRunner = actionsRunner,
            displayTimer = displayTimer,
            modelScope = modelScope,
            attributeHandler = attributeHandler,
            channelRegistrar = channelRegistrar,
            eventHandler = eventHandler,
            reportsEvents = false,
        )

    private companion object {

        // Acts like filterIsInstance: collecting the result collects the source through a
        // collector that forwards only Report events.
        private fun Flow<LayoutEvent>.filterIsReport(): Flow<LayoutEvent.Report> {
            return EventFlowCollector(this)
        }

        private class FilteredEventCollector(
            private val delegate: FlowCollector<LayoutEvent.Report>
        ) : FlowCollector<LayoutEvent> {
            override suspend fun emit(value: LayoutEvent) {
                if (value is LayoutEvent.Report)
                    delegate.emit(value)
            }
        }

        private class EventFlowCollector(
            private val source: Flow<LayoutEvent>
        ) : Flow<LayoutEvent.Report> {
            /**
             * Every collect starts a fresh collection of the source, so this wrapper adds no
             * buffering or sharing of its own.
             */
            override suspend fun collect(collector: FlowCollector<LayoutEvent.Report>) {
                source.collect(FilteredEventCollector(collector))
            }
        }
    }
}
