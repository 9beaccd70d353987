/*
 * Loads notification history from the Airship message center inbox and publishes it as sorted
 * items, filter groups and a page state. start collects retry signals and begins with one
 * immediate load. Each load sets LOADING and fetches the inbox. On success it sets SUCCESS, the
 * sorted list and fresh filter options; on failure it reports the error and sets ERROR. Filter
 * groups are an "all" group, a fixed group of three type labels and, when any exist, the titles of
 * available courses that have notifications.
 */
package unnamed

import com.belrelor.android.app.course.tree.models.ContentItemType
import com.belrelor.android.app.courses.models.Course
import com.belrelor.android.app.logging.LogDispatcher
import com.belrelor.android.app.notification_centre.models.NotificationCenterPageState
import com.belrelor.android.app.notification_centre.models.NotificationMessageMapper
import com.belrelor.android.app.notification_centre.models.NotificationType
import com.belrelor.android.app.util.metrics.Subject
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.onStart

class NotificationHistoryFeature(
    private val messagesStateFlow: MutableValue<NotificationCenterState>,
    private val filterOptions: MutableValue<List<List<String>>>,
    private val messageCenter: com.urbanairship.messagecenter.MessageCenter,
    private val selectedFilterOptions: MutableValue<List<String>>,
    private val resourceProvider: ResourceProvider,
    private val coursesStore: CoursesStore<Course>,
    private val messageConverter: NotificationMessageMapper,
    private val onRetryLoadingHistory: MutableSharedFlow<Any>,
    private val onPageState: MutableValue<NotificationCenterPageState>,
    private val metricReporter: MetricReporter
) : SuspendingStartable {

    override suspend fun start() {
        // The Unit emitted at start triggers the first load without waiting for a retry; each
        // later emission on the flow runs another load.
        onRetryLoadingHistory.onStart { emit(Unit) }
            .collect {
                onPageState.value = NotificationCenterPageState.LOADING

                runSuspendCatching({
                    val messages = messageCenter.inbox
                    val fetchedMessages = messages.fetchMessages()
                    LogDispatcher.debug("LoadNotificationHistoryFeature", "Fetched messages: $fetchedMessages")
                    // Items are built from the inbox's messages list after the fetch, not from the
                    // fetch's return value, which is only logged.
                    applyMessages(messageConverter.toNotificationItems(messages.messages))
                }) { throwable ->
                    metricReporter.reportError(
                        reason = "error fetching messages",
                        subject = Subject.AirshipChannel,
                        throwable = throwable
                    )
                    onPageState.value = NotificationCenterPageState.ERROR
                }
            }
    }

    private fun applyMessages(messages: List<MessageCenterItem>) {
        onPageState.value = NotificationCenterPageState.SUCCESS
        messagesStateFlow.value = NotificationCenterState(sort(messages))
        updateFilterOptions(messages)
    }

    private fun updateFilterOptions(messages: List<MessageCenterItem>) {
        val allSubjectFilterOption = resourceProvider.getString(StringIds.all)
        val filterItems = mutableListOf(
            listOf(allSubjectFilterOption),
            listOf(
                resourceProvider.getString(StringIds.newText),
                resourceProvider.getString(StringIds.due_dates),
                resourceProvider.getString(StringIds.threads)
            )
        )
        // A null course list gives no titles, so no course group is added.
        val publishedCoursesTitles = coursesStore.courses.value
            ?.filter { it.baseDetails.isAvailable }
            ?.map { it.baseDetails.name }?.distinct()
            .orEmpty()
        // Keeps each notification course title once, in first-seen order, and only when it matches
        // the title of an available course.
        val activeNotificationsCoursesTitles = messages
            .map { it.courseTitle }
            .distinct()
            .filter { courseTitle ->
                courseTitle in publishedCoursesTitles
            }
        // The course group becomes the third group only when at least one title remains.
        if (activeNotificationsCoursesTitles.isNotEmpty()) {
            filterItems.addAll(listOf(activeNotificationsCoursesTitles))
        }
        this@NotificationHistoryFeature.filterOptions.value = filterItems
        // Any earlier selection is replaced by the "all" option, so filters start over after each
        // load.
        selectedFilterOptions.value = listOf(allSubjectFilterOption)
    }

    /**
     * Ranks order content types among items with equal timestamps; any other type ranks last at
     * Int.MAX_VALUE.
     */
    fun getContentTypeRank(contentType: ContentItemType): Int = when (contentType) {
        ContentItemType.QUESTION -> 1
        ContentItemType.PAGE -> 2
        ContentItemType.DISCUSSION -> 3
        ContentItemType.SLIDE -> 4
        else -> Int.MAX_VALUE
    }

    // Newest first; ties are ordered by due date (for due-date items) and then by content type rank.
    fun sort(messages: List<MessageCenterItem>): List<MessageCenterItem> = messages.sortedWith { item1, item2 ->
        item2.createdAt.toSortableDate().compareTo(item1.createdAt.toSortableDate()).let {
            // For equal creation times, two DUE_DATE items sort by earlier due date first (using
            // createdAt when dueDate is null) and then by rank. Any other pair goes straight to
            // rank, so a QUESTION (1) comes before a SLIDE (4). sortedWith is stable, so items
            // that tie on everything keep their input order.
            if (it == 0) {
                if (item1.notificationType == NotificationType.DUE_DATE &&
                    item2.notificationType == NotificationType.DUE_DATE
                ) {
                    val item1DueDateOrCreatedAt = item1.dueDate ?: item1.createdAt
                    val item2DueDateOrCreatedAt = item2.dueDate ?: item2.createdAt
                    item1DueDateOrCreatedAt.compareTo(item2DueDateOrCreatedAt)
                        .let { dueDateComparisonResult ->
                            if (dueDateComparisonResult == 0) {
                                getContentTypeRank(item1.contentType).compareTo(
                                    getContentTypeRank(item2.contentType)
                                )
                            } else {
                                dueDateComparisonResult
                            }
                        }
                } else {
                    getContentTypeRank(item1.contentType).compareTo(
                        getContentTypeRank(item2.contentType)
                    )
                }
            } else {
                it
            }
        }
    }

    companion object
}
