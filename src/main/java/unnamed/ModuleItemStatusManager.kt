/*
 * Keeps the resolved status of each module item of the current course in misStatus, fed by
 * Firestore listeners on base statuses and per-user overrides. subscribe observes sign-in state:
 * signing in attaches both listeners, signing out detaches them, and either way cached statuses
 * for the course are republished. Each snapshot replaces its half of the data, the halves are
 * merged with overrides winning, and updateStatuses resolves every item, publishes statuses and
 * due dates, and sets one timer for the earliest upcoming open or close time. When the timer fires
 * it re-resolves the currently published map. handleSnapshot, updateStatuses and the timer task
 * share the instance monitor, so the maps and the timer fields are never changed at the same time.
 */
package unnamed

import com.google.firebase.Timestamp
import com.google.firebase.firestore.FirebaseFirestoreException
import com.google.firebase.firestore.ListenerRegistration
import com.google.firebase.firestore.QuerySnapshot
import com.google.gson.reflect.TypeToken
import com.belrelor.android.app.logging.LogDispatcher
import com.belrelor.android.app.module_items.models.ModuleItemStatus
import com.belrelor.android.app.module_items.models.ModuleItemStatus.PAUSED
import com.belrelor.android.app.module_items.models.ModuleItemStatus.PRESENTED
import com.belrelor.android.app.module_items.models.ModuleItemType
import com.belrelor.android.app.module_status.models.ModuleItemStatusSource
import com.belrelor.android.app.util.metrics.MetricEvent
import io.reactivex.disposables.Disposable
import java.lang.reflect.Type
import java.time.ZoneId
import java.time.ZonedDateTime
import java.util.LinkedHashMap
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.ScheduledFuture
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * Uses Firestore listeners to retrieve [ModuleItemStatus] of all module items.
 *
 * This manager also schedules a timer for the next upcoming start or end time of an item. When the timer runs,
 * statuses are recalculated.
 */
open class ModuleItemStatusManager(
    // Session state
    private val userSessionManager: SessionManager,
    private val courseSessionManager: CourseSessionController,

    // Dependencies
    private val firebaseManager: FirebaseAppManager,
    open val misStatus: MutableStateFlow<Map<String, CourseDetails>>,
    private val syncedClock: ServerClockSync,
    private val statusResolver: ModuleItemStatusResolver,
    private val timerExecutor: ScheduledExecutorService,
    private val dueDatesFlow: MutableStateFlow<Map<String, ZonedDateTime>>,
    private val presentedStatusesFlow: MutableStateFlow<Map<String, ModuleItemStatus>>,
    private val activeAttendanceIdFlow: MutableStateFlow<String?>,
    private val metricReporter: MetricReporter,
    private val apiWrapper: OfflineCacheManager
) {
    /**
     * Sign-in observation from subscribe; replaced on each subscribe and disposed by shutdown.
     */
    private var statusSubscription: Disposable? = null
    /**
     * Registrations of the two snapshot listeners; getMetrics reports a non-null value as
     * delivered.
     */
    private var statusListener: ListenerRegistration? = null
    private var overrideListener: ListenerRegistration? = null
    /**
     * The single pending timer and the time it fires for; scheduledAt is null when no timer is
     * pending.
     */
    private var scheduledTask: ScheduledFuture<*>? = null
    private var scheduledAt: ZonedDateTime? = null

    /**
     * Zone in which Firestore timestamps become dates in courseDetails.
     */
    private var zone = ZoneId.of("UTC")
    /**
     * Collection paths in use, reset to empty on detach so metrics show that no listener is
     * attached.
     */
    private var statusPath: String = ""
    private var overridesPath: String = ""

    /**
     * Latest base snapshot, latest override snapshot, and their merge keyed by item id, rebuilt
     * after every snapshot.
     */
    private val baseStatuses = LinkedHashMap<String, CourseDetails>()
    private val overrideStatuses = LinkedHashMap<String, CourseDetails>()
    private val mergedStatuses = LinkedHashMap<String, CourseDetails>()

    private fun attachListeners() {
        // Without a course id nothing is attached; without a user id only the base listener is
        // attached and the override part is reported as an error.
        courseSessionManager.getSessionId()?.let { courseId ->
            attachStatusListener(courseSessionManager.isUseContentService(), courseId)
            userSessionManager.getCurrentUserId()?.let { userId ->
                attachOverridesListener(courseSessionManager.isUseContentService(), courseId, userId)
            } ?: run {
                val reason = "user id is null"
                val errorMessage = "cannot register firestore event listener"
                metricReporter.report(MetricEvent.FirestoreStatusError, getMetrics(errorMessage, reason).toMap())
            }
        } ?: run {
            val reason = "course id is null"
            val errorMessage = "cannot register firestore event listener"
            metricReporter.report(MetricEvent.FirestoreStatusError, getMetrics(errorMessage, reason).toMap())
        }
    }

    /**
     * Only the listeners and paths are reset; the stored statuses, published flows and any pending
     * timer stay as they are.
     */
    private fun detachListeners() {
        statusListener?.remove()
        statusListener = null

        overrideListener?.remove()
        overrideListener = null

        statusPath = ""
        overridesPath = ""
    }

    /**
     * Reflects the listener state at call time, so after detachListeners both flags are false and
     * both paths are empty.
     */
    open fun getMetrics(errorMessage: String = "", errorReason: String = ""):FirestoreStatusMetrics{
        return FirestoreStatusMetrics(
            statusEventDelivered = statusListener != null,
            overrideEventDelivered = overrideListener != null,
            statusPath = statusPath,
            overridePath = overridesPath,
            errorMessage = errorMessage,
            errorReason = errorReason
        )
    }

    /**
     * Firestore callbacks and the timer thread both reach the shared maps, hence the lock on the
     * instance.
     */
    @Synchronized
    private fun handleSnapshot(snapshot: QuerySnapshot?, error: FirebaseFirestoreException?, isOverride: Boolean) {
        val newStatuses = LinkedHashMap<String, CourseDetails>()
        val newPresentedStatuses = LinkedHashMap<String, ModuleItemStatus>()

        // When a snapshot holds several attendance documents, the last one in document order wins.
        var activeAttendanceId: String? = null

        snapshot?.let {
            snapshot.documents.forEach {
                val itemId = it.reference.id

                (it.data?.get("data") as? HashMap<String, Any>)?.let { doc ->
                    val details = courseDetails(itemId, doc, isOverride, zone, statusResolver, newPresentedStatuses)
                    // Only the base listener can set the active attendance item; override
                    // documents never do.
                    if (details.type == ModuleItemType.ATTENDANCE && !isOverride) {
                        activeAttendanceId = itemId
                    }
                    newStatuses[itemId] = details
                }
            }
        } ?: run {
            // Neither branch returns, so a failed or empty snapshot still clears this half of the
            // data below and republishes without it.
            error?.let {
                val appendError = if (isOverride) " (override)" else ""
                val errorMessage = "parse error$appendError"
                metricReporter.report(event = MetricEvent.FirestoreStatusError, metricValue = getMetrics(errorMessage,"reason in attached exception").toMap(), throwable = error)
            }
        }

        // An override snapshot replaces only the override half and leaves the attendance and
        // presented flows untouched.
        if (isOverride) {
            overrideStatuses.clear()
            overrideStatuses.putAll(newStatuses)
        } else {
            baseStatuses.clear()
            baseStatuses.putAll(newStatuses)

            // we prioritize and overwrite attendance document id when it's not override
            activeAttendanceIdFlow.setValue(activeAttendanceId)
            presentedStatusesFlow.setValue(newPresentedStatuses)
        }

        // Example: base has item A as CLOSED and override has A as OPEN; putAll of overrides
        // second leaves A as OPEN in the merge.
        mergedStatuses.clear()

        // build merged statuses - prioritizing overrides
        mergedStatuses.putAll(baseStatuses)
        mergedStatuses.putAll(overrideStatuses)

        // The merged map is passed in, so resolution starts from fresh snapshot data rather than
        // the map published earlier.
        updateStatuses(mergedStatuses)
    }

    /**
     * Connects firestore listener to either:
     * module_item_status/{userId}/course/{courseId}/status_via_content
     * module_item_status/{userId}/course/{courseId}/status_via_module_item
     */
    private fun attachStatusListener(useContentService: Boolean, courseId: String) {
        // The Firebase account id forms the first path segment; the session user id is used only
        // in the override path.
        val userId = firebaseManager.getCurrentUserId()

        statusPath = statusCollectionPath(userId, courseId, useContentService)

        // The previous registration is removed first, so repeated sign-in events keep a single
        // listener.
        statusListener?.remove()
        statusListener = null

        // Without a collection reference statusListener stays null, so metrics report the status
        // listener as not delivered.
        firebaseManager.getCollection(statusPath)?.let { reference ->
            statusListener = reference.addSnapshotListener { snapshot, error ->
                handleSnapshot(snapshot, error, false)
            }

            LogDispatcher.debug(TAG, "MIS firestore listener attached to: '$statusPath'")
        } ?: run {
            val errorReason = "collection reference is null"
            metricReporter.report(MetricEvent.FirestoreStatusError, getMetrics("cannot register firestore event listener", errorReason).toMap())
        }
    }

    /**
     * Connects firestore listener to either:
     * module_item_status/{userId}/course/{courseId}/overrides/{userId}/status_via_content
     * module_item_status/{userId}/course/{courseId}/overrides/{userId}/status_via_module_item
     */
    private fun attachOverridesListener(useContentService: Boolean, courseId: String, userId: String) {
        val firebaseUserId = firebaseManager.getCurrentUserId()

        // Example: Firebase id f1, course c2, user u3 with the content service gives
        // module_item_status/f1/course/c2/overrides/u3/status_via_content.
        overridesPath = if (useContentService) {
            "$MODULE_ITEM_STATUS_DB_PATH/$firebaseUserId/course/$courseId/overrides/$userId/status_via_content"
        } else {
            "$MODULE_ITEM_STATUS_DB_PATH/$firebaseUserId/course/$courseId/overrides/$userId/status_via_module_item"
        }

        // Removed before replacing, for the same reason as the status listener.
        overrideListener?.remove()
        overrideListener = null

        firebaseManager.getCollection(overridesPath)?.let { reference ->
            overrideListener = reference.addSnapshotListener { snapshot, error ->
                handleSnapshot(snapshot, error, true)
            }

            LogDispatcher.debug(TAG, "MIS firestore overrides listener attached to: '$overridesPath'")
        } ?: run {
            val errorMessage = "cannot register firestore event listener (override)"
            val reason = "collection reference is null"

            metricReporter.report(MetricEvent.FirestoreStatusError, getMetrics(errorMessage, reason).toMap())
        }
    }

    /**
     * Uses a scheduledExecutorService to run the [updateStatuses] at the provided date time.
     * An already scheduled task is cancelled in favour of the new one.
     */
    private fun scheduleUpdate(dateTime: ZonedDateTime) {
        // The delay uses the server-synced clock in whole seconds, and past times clamp to zero.
        // Example: target 10:00:30 and now 10:00:00 give 30 seconds; a target of 09:59:50 runs at
        // once.
        val now = syncedClock.nowUtc()
        val scheduledTime = dateTime.toEpochSecond()
        val runAfterSeconds = (scheduledTime - now.toEpochSecond()).let {
            if (it < 0) 0 else it
        }

        // cancel in favour of new task
        scheduledTask?.cancel(true)

        // A shut-down executor rejects new tasks, so after shutdown only a log line is written.
        if (!timerExecutor.isShutdown) {
            LogDispatcher.debug(TAG, "scheduling $dateTime (running in $runAfterSeconds seconds)")

            scheduledTask = timerExecutor.schedule(
                {
                    // Takes the same lock as the snapshot handler and clears scheduledAt first, so
                    // the updateStatuses call below, given no map, re-resolves misStatus and may
                    // schedule the next date.
                    synchronized(this@ModuleItemStatusManager) {
                        scheduledAt = null
                        updateStatuses()
                    }
                },
                runAfterSeconds,
                TimeUnit.SECONDS
            )
        } else {
            LogDispatcher.debug(TAG, "cannot schedule $dateTime, executor is shutdown")
        }
    }

    /**
     * Handles behaviour when user's login state changes
     */
    private fun onLoginStateChanged(isLoggedIn: Boolean) {
        // Both branches then republish cached statuses; a later snapshot replaces them through
        // updateStatuses.
        if (isLoggedIn) {
            attachListeners()
        } else {
            detachListeners()
        }
        // restore the cached statuses of the current course
        courseSessionManager.getSessionId()?.let { courseId ->
            val cacheKey = DownloadFeature.getStatusKey(courseId)
            // A TypeToken subclass keeps the generic map type, which a plain class literal would
            // erase.
            val type: Type = object : TypeToken<Map<String, CourseDetails>>() {}.type
            apiWrapper.getFromCache(cacheKey, type)?.let { mapFromCache ->
                updateStatuses((mapFromCache as Map<String, CourseDetails>).toMutableMap())
            }
        }
    }

    /**
     * A null argument makes it re-resolve the map currently in misStatus, which is how the timer
     * refreshes statuses.
     */
    @Synchronized
    private fun updateStatuses(statuses: Map<String, CourseDetails>? = null) {
        // resolve the current status of every item
        val updatedPresentedStatuses = LinkedHashMap<String, CourseDetails>()

        (statuses ?: misStatus.getValue()).values.forEach { courseDetail ->
            val resolvedStatus = statusResolver.resolveItemStatus(courseDetail)
            // Details are copied only when the resolver changes the status, so unchanged items
            // keep their instance.
            val updatedCourseDetail = if (resolvedStatus != courseDetail.status) {
                courseDetail.copy(status = resolvedStatus)
            } else {
                courseDetail
            }
            // Keyed by each detail's own id, not by the key in the incoming map.
            updatedPresentedStatuses[courseDetail.id] = updatedCourseDetail
        }
        // Broadcast latest update with resolved statuses
        misStatus.setValue(updatedPresentedStatuses)
        // Update due dates
        updateDueDates(updatedPresentedStatuses)

        val now = syncedClock.nowUtc()

        // the next status change of an item is its start date while still ahead, otherwise its end date
        val nextChangeDates = (statuses ?: misStatus.getValue()).values.mapNotNull {
            val openAt = it.openAt
            val closeAt = it.closeAt
            // Example: with now 10:00, openAt 09:00 and closeAt 11:00 give 11:00; openAt 12:00
            // gives 12:00; both past gives nothing.
            when {
                openAt != null && openAt.isAfter(now) -> openAt
                closeAt != null && closeAt.isAfter(now) -> closeAt
                else -> null
            }
        }

        nextChangeDates.filter { it.isAfter(now) }
            .minOrNull()
            ?.let { nextDate ->
                val existing = scheduledAt
                // Example: with a timer set for 12:00, a next date of 11:00 replaces it, while
                // 13:00 leaves the 12:00 timer, which reschedules when it fires.
                if (existing == null || nextDate.isBefore(existing)) {
                    scheduleUpdate(nextDate)
                    scheduledAt = nextDate
                }
            } ?: run {
            // No item has a future date, so any pending timer is dropped and scheduledAt reset.
            LogDispatcher.debug(TAG, "nothing to schedule, cancelling all scheduled tasks")

            scheduledTask?.cancel(true)
            scheduledAt = null
        }
    }

    /**
     * updates [dueDatesFlow] with the due date of each item
     * only items which have not yet reached their due date are included in update
     * @param statuses items whose due dates should be updated
     */
    private fun updateDueDates(statuses: Map<String, CourseDetails>) {
        // Each closeAt is shown in the device zone and kept only while still ahead. Example:
        // closeAt 15:00 UTC in a UTC+2 zone becomes 17:00 local; items without closeAt are left
        // out, and the whole map replaces the previous one.
        val map = mutableMapOf<String, ZonedDateTime>()
        val localZone = ZoneId.systemDefault()
        val now = syncedClock.nowIn(localZone)
        for ((id, details) in statuses) {
            details.closeAt?.let {
                val dueDate = it.withZoneSameInstant(localZone)
                if (now.isBefore(dueDate)) {
                    map[id] = dueDate
                }
            }
        }
        dueDatesFlow.setValue(map)
    }

    /**
     * Set up initial listeners
     */
    open fun subscribe() {
        // Any earlier sign-in subscription is dropped first, so repeated subscribe calls keep a
        // single observer.
        statusSubscription.disposeSafely()

        statusSubscription = firebaseManager.observeSignInState().subscribe { isLoggedIn ->
            onLoginStateChanged(isLoggedIn)
        }
    }

    /**
     * Close all observers (no longer receive status updates).
     */
    open fun shutdown() {
        // shutdownNow also interrupts a pending timer, and no further timers can be scheduled
        // after this.
        timerExecutor.shutdownNow()
        statusSubscription.disposeSafely()
        detachListeners()
    }

    companion object {
        /**
         * Every item built by courseDetails gets this title.
         */
        private const val UNKNOWN_TITLE = "UNKNOWN TITLE"
        private const val MODULE_ITEM_STATUS_DB_PATH = "module_item_status"

        private val TAG = ModuleItemStatusManager::class.java.simpleName

        /**
         * The collection of a course's item statuses, for the status listener and a course download:
         * the content service's for a course that uses it.
         */
        fun statusCollectionPath(userId: String?, courseId: String, useContentService: Boolean) = if (useContentService) {
            "$MODULE_ITEM_STATUS_DB_PATH/$userId/course/$courseId/status_via_content"
        } else {
            "$MODULE_ITEM_STATUS_DB_PATH/$userId/course/$courseId/status_via_module_item"
        }

        /**
         * An item's status document (its "data" map) as the item's details, for the listeners and
         * a course download. A presented or paused base item that is not attendance also goes into
         * [newPresentedStatuses].
         */
        fun courseDetails(
            itemId: String,
            doc: Map<*, *>,
            isOverride: Boolean,
            zone: ZoneId,
            statusResolver: ModuleItemStatusResolver,
            newPresentedStatuses: MutableMap<String, ModuleItemStatus> = LinkedHashMap(),
        ): CourseDetails {
            // A missing status or one fromServerName cannot map falls back to UNKNOWN;
            // status_after is handled the same way.
            val status = doc["status"]?.let { ModuleItemStatus.fromServerName(it.toString()) } ?: ModuleItemStatus.UNKNOWN
            // Values that are missing or not Firestore Timestamps give null dates.
            var startDate = (doc["start_date"] as? Timestamp)?.toDate()?.toInstant()?.atZone(zone)
            var endDate = (doc["end_date"] as? Timestamp)?.toDate()?.toInstant()?.atZone(zone)
            val statusAfter = doc["status_after"]?.let { ModuleItemStatus.fromServerName(it.toString()) } ?: ModuleItemStatus.UNKNOWN
            // A missing or non-boolean flag counts as false.
            val isAttendance = doc["is_attendance"] as? Boolean ?: false
            // special case when a module item is presented or paused: its dates are cleared
            // and the status is kept as it is
            val resolvedStatus = if (status == PRESENTED || status == PAUSED) {
                // Overrides and attendance items are never added to the presented map.
                if (!isOverride && !isAttendance) {
                    newPresentedStatuses[itemId] = status
                }

                startDate = null
                endDate = null
                status
            } else {
                // Any other status is derived by the resolver from the dates and the status that
                // follows them.
                statusResolver.resolveStatus(startDate, endDate, status, statusAfter)
            }

            // The raw status is kept next to the resolved one, the type is only attendance or
            // unsupported, and the source records which listener supplied the document.
            return CourseDetails(
                UNKNOWN_TITLE,
                if (isAttendance) ModuleItemType.ATTENDANCE else ModuleItemType.UNSUPPORTED,
                resolvedStatus,
                status,
                itemId,
                null,
                null,
                if (isOverride) ModuleItemStatusSource.MIS_FIRESTORE_OVERRIDE else ModuleItemStatusSource.MIS_FIRESTORE,
                startDate,
                endDate,
                statusAfter
            )
        }
    }
}
