package unnamed

import com.belrelor.android.app.logging.LogDispatcher
import com.belrelor.android.app.util.metrics.MetricEvent
import kotlin.math.roundToLong

/**
 * Watches the ids of status content items that were not found in the course tree.
 *
 * When a non-empty list arrives and no error is set, the start time is recorded,
 * the tracked ids are replaced and ClassroomItemsMissingStart is reported.
 *
 * When a non-empty list arrives while an error is set, its ids are added to the
 * tracked ids.
 *
 * When an empty list arrives while an error is set, ClassroomItemsMissingEnd is
 * reported with the elapsed seconds and the error is cleared.
 */
open class ClassItemsMissingMonitor(
    private val treeFlow: TextPropertyValue<CourseTree>,
    private val classItemsErrorIds:
        TextPropertyValue<List<String?>>,
    private val classItemsError: TextPropertyValue<CareErrorConfig?>,
    private val firestoreTreeManager: FirestoreTreeManager,
    private val metricReporter: MetricReporter,
    private val clock: Clock4,
    private val firebaseManager: FirebaseAppManager,
    private val firestoreStatusManager: ModuleItemStatusManager,
) : SuspendingStartable {

    /**
     * Set only when a missing period starts; the end event measures its duration from this value.
     */
    var missingSince = 0L
    /**
     * A set, so an id reported more than once is kept once. It is cleared only when a new period
     * starts, so the end log lists every id seen since then.
     */
    val contentIds = mutableSetOf<String?>()

    override suspend fun start() {
        classItemsErrorIds.collect { problemIds ->
            when {
                // An empty list with no error set does nothing. Elapsed time is rounded to the
                // nearest second: 2500 ms gives 3, 1499 ms gives 1.
                problemIds.isEmpty() -> classItemsError.value?.let { propertyValue -> propertyValue.copy(
                        elapsedTimeSec = ((clock.currentTimeMillis() - missingSince) / 1000.0).roundToLong())
                    .also {
                        metricReporter.report(event = MetricEvent.ClassroomItemsMissingEnd,
                            attributes = it.toAnalyticsMap().also { map ->
                                map.putAll(firebaseManager.firebaseAttributes().asMap())
                                // Later putAll calls overwrite earlier keys, so status attributes
                                // win over tree attributes, which win over the Firebase ones and
                                // the error's own map.
                                map.putAll(firestoreTreeManager.treeAttributes().asMap())
                                map.putAll(firestoreStatusManager.statusAttributes().asMap())
                            }, null)
                        LogDispatcher.debug(TAG,
                            "ClassroomItemsMissingEnd: content ids from status not found in tree: $contentIds")
                        classItemsError.value = null
                    }
                }
                classItemsError.value != null -> contentIds += problemIds
                else -> {
                    missingSince = clock.currentTimeMillis()
                    contentIds.clear()
                    contentIds += problemIds
                    // Copied so the reported keys stay fixed while contentIds keeps growing.
                    val snapshot = contentIds.toList()
                    // totalItems is 0 when the tree value or its items are null.
                    CareErrorConfig(
                        keys = snapshot,
                        message = "content ids from status not found in tree",
                        totalItems = treeFlow.value?.items()?.size ?: 0,
                        elapsedTimeSec = 0L)
                        .also {
                            metricReporter.report(event = MetricEvent.ClassroomItemsMissingStart,
                                attributes = it.toAnalyticsMap().also { map ->
                                    map.putAll(firebaseManager.firebaseAttributes().asMap())
                                    map.putAll(firestoreTreeManager.treeAttributes().asMap())
                                    map.putAll(firestoreStatusManager.statusAttributes().asMap())
                                }, null)
                            LogDispatcher.debug(TAG,
                                "ClassroomItemsMissingStart: content ids from status not found in tree: $contentIds")
                            classItemsError.value = it
                        }
                }
            }
        }
    }

    companion object {
        private val TAG = ClassItemsMissingMonitor::class.java.simpleName
    }
}
