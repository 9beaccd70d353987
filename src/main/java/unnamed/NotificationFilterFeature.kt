package unnamed

/**
 * The notification centre's filter chips applied to its messages: a message shows (isShowing, which
 * the screen lists) while, in each filter group that has a selected option, it matches one of them:
 * "All" every message, "New" the unread ones, "Due dates" and "Threads" their push types, a course
 * title the messages of that course.
 */
class NotificationFilterFeature(
    private val messagesStateFlow: MutableValue<NotificationCenterState>,
    private val filterOptions: MutableValue<List<List<String>>>,
    private val selectedFilterOptions: MutableValue<List<String>>,
    private val resourceProvider: ResourceProvider,
) : SuspendingStartable {
    override suspend fun start() {
        val all = resourceProvider.getString(StringIds.all)
        val new = resourceProvider.getString(StringIds.newText)
        val dueDates = resourceProvider.getString(StringIds.due_dates)
        val threads = resourceProvider.getString(StringIds.threads)
        selectedFilterOptions.collect { selected ->
            val groups = filterOptions.value.map { group -> group.filter { it in selected } }.filter { it.isNotEmpty() }
            messagesStateFlow.value.messages.forEach { message ->
                message.isShowing = groups.all { group ->
                    group.any { option ->
                        when (option) {
                            all -> true
                            new -> !message.isRead
                            dueDates -> message.notificationType.isDueDate()
                            threads -> message.notificationType.isClassThread()
                            else -> message.courseTitle == option
                        }
                    }
                }
            }
        }
    }
}
