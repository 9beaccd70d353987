package unnamed

import com.belrelor.android.app.module_items.models.ModuleItemStatus
import java.time.ZonedDateTime

/**
 * Util class for resolving the correct [ModuleItemStatus] for a module item
 *
 * @param syncedClock used to get current time
 */
class ModuleItemStatusResolver(
    private val syncedClock: ServerClockSync,
) {

    fun resolveItemStatus(item: CourseDetails): ModuleItemStatus {
        return resolveStatus(item.startDate, item.endDate, item.statusStart, item.statusEnd)
    }

    /**
     * Before startDate the result is INACTIVE. With no endDate or before it, statusStart is kept.
     * After endDate it is statusEnd. A null startDate counts as started, and now exactly equal to
     * endDate keeps statusStart.
     */
    fun resolveStatus(
        startDate: ZonedDateTime?,
        endDate: ZonedDateTime?,
        statusStart: ModuleItemStatus,
        statusEnd: ModuleItemStatus,
    ): ModuleItemStatus {
        var status = statusStart
        // The server-synced clock is used rather than device time.
        val now = syncedClock.nowUtc()

        if (startDate != null && now.isBefore(startDate)) {
            status = ModuleItemStatus.INACTIVE
        } else if (endDate == null || now.isBefore(endDate)) {
            // still active
        } else if (now.isAfter(endDate)) {
            status = statusEnd
        }

        return status
    }
}
