/*
 * Routes each ReportingEvent to one ReportingListener method according to its runtime type,
 * unpacking the event's fields into arguments. The checks run in order and the first match wins,
 * and an event of any other type is dropped with no call. Most callbacks also receive the
 * LayoutContext, but the dismissal, layout-announced and state-changed callbacks do not.
 */
package unnamed

import com.urbanairship.android.layout.event.ReportingEvent
import com.urbanairship.android.layout.reporting.FormData

/**
 * Processes [ReportingEvent]s.
 */
public class ReportingEventListener(private val listener: ReportingListener) : ReportingEventSink {

    /**
     * The listener is called directly inside this method, so its work runs on whatever thread
     * delivers the event.
     */
    public override fun handleEvent(event: ReportingEvent, state: LayoutContext) {
        if (event is ReportingEvent.j) {
            val pagerData = event.pagerData
            listener.onPageView(
                pagerData,
                state,
                event.b()
            )
        } else if (event is ReportingEvent.i) {
            val pagerData = event.pagerData
            val toPage: Int = event.e()
            val toPageId: String = event.toPageId
            val fromPage: Int = event.c()
            val fromPageId: String = event.fromPageId
            // The destination comes before the origin: the index and then the id of the page
            // swiped to, followed by the index and id of the page swiped from.
            listener.onPageSwipe(pagerData, toPage, toPageId, fromPage, fromPageId, state)
        } else if (event is ReportingEvent.h) {
            val identifier: String = event.gestureId
            listener.onGesture(identifier, event.c(), state)
        } else if (event is ReportingEvent.g) {
            val identifier: String = event.actionId
            listener.onAction(identifier, event.c(), state)
        } else if (event is ReportingEvent.a) {
            val identifier: String = event.buttonId
            listener.onButtonPress(identifier, event.b(), state)
        } else if (event is ReportingEvent.c) {
            listener.onDismissed(event.a())
        } else if (event is ReportingEvent.b) {
            val identifier: String = event.buttonId
            listener.onFormButton(
                identifier,
                event.b(),
                event.d(),
                event.a(),
                state
            )
        } else if (event is ReportingEvent.f) {
            val formData: FormData.a = event.formData
            listener.onFormData(formData, state)
        } else if (event is ReportingEvent.e) {
            val formInfo = event.formInfo
            listener.onFormInfo(formInfo, state)
        } else if (event is ReportingEvent.l) {
            listener.onLayoutAnnounced(event.a())
        } else if (event is ReportingEvent.m) {
            listener.onStateChanged(event.b(), event.a())
        }
    }
}
