/*
 * Reports analytics events when a class thread item is opened, mapping each page type to the
 * matching event.
 */
package unnamed

import com.belrelor.android.app.class_threads.ClassThreadPageType
import com.belrelor.android.app.util.metrics.helios.event.Verbs

open class ClassThreadMetrics(metricManager: MetricManager) {

    private val eventReporter = metricManager.getEventReporter()

    /**
     * The when covers every page type, so each type maps to exactly one event builder.
     */
    private fun pageEventFor(type: ClassThreadPageType, id: String?) = when (type) {
        ClassThreadPageType.PAGE -> AnalyticsEventFactory.pageEvent(id)
        ClassThreadPageType.SLIDE -> AnalyticsEventFactory.slideEvent(id)
        ClassThreadPageType.PARAGRAPH -> AnalyticsEventFactory.paragraphEvent(id)
    }

    open fun reportOpen(type: ClassThreadPageType, typeId: String?) {
        // The list event gets no id; only the page event carries the item id.
        eventReporter.reportEvent(
            Verbs.OPENS,
            AnalyticsEventFactory.classThreadsListEvent(null),
            pageEventFor(type, typeId)
        )
    }
}
