package unnamed

import com.belrelor.android.app.module_items.models.ModuleItemStatus
import com.belrelor.android.app.module_items.models.ModuleItemType
import com.belrelor.android.app.module_status.models.ModuleItemStatusSource
import java.time.ZonedDateTime

/**
 * One module item's status as the course knows it: [openStatus] is the status in force now,
 * [internalStatus] the status the source sent (kept while the item is open, from [startDate]
 * until [endDate]), and [statusEnd] the status after [endDate].
 */
data class CourseDetails @JvmOverloads constructor(
    val title: String = "",
    val type: ModuleItemType = ModuleItemType.UNSUPPORTED,
    val openStatus: ModuleItemStatus = ModuleItemStatus.INACTIVE,
    val internalStatus: ModuleItemStatus = ModuleItemStatus.INACTIVE,
    val id: String = "",
    val moduleTitle: String? = null,
    val courseTitle: String? = null,
    val source: ModuleItemStatusSource = ModuleItemStatusSource.OTHER,
    val startDate: ZonedDateTime? = null,
    val endDate: ZonedDateTime? = null,
    val statusEnd: ModuleItemStatus = ModuleItemStatus.INACTIVE,
    val lastActivatedAt: String? = null,
) {
    /** An item's status as a viewable-status endpoint sends it: one status now and while open, under its parent's id. */
    constructor(
        title: String, type: ModuleItemType, status: ModuleItemStatus, id: String, parentId: String?,
        lastActivatedAt: String?, source: ModuleItemStatusSource,
    ) : this(title, type, status, status, id, parentId, null, source, lastActivatedAt = lastActivatedAt)

    /** The status in force now. */
    val status: ModuleItemStatus
        get() = openStatus

    /** The status kept while the item is open. */
    val statusStart: ModuleItemStatus
        get() = internalStatus

    val statusSource: ModuleItemStatusSource
        get() = source

    val name: String
        get() = title

    /**
     * The item's last activation (server form, such as 2024-01-02T03:04:05+0000), under the name
     * the question cache reads it by: a question cached before it is stale.
     */
    val expiresAt: String?
        get() = lastActivatedAt

    /** When the item stops being open (its due date), if it has one. */
    val dueDate: ZonedDateTime?
        get() = endDate

    /** When the item opens and closes, under the names the status manager schedules by. */
    val openAt: ZonedDateTime?
        get() = startDate

    val closeAt: ZonedDateTime?
        get() = endDate

    /** The due date under the name the learning-tool screen shows it by (as a MetaItem's). */
    val localDateTime: ZonedDateTime?
        get() = endDate
}

/** A copy whose status in force now is [status] (the status manager's form of copy). */
fun CourseDetails.copy(status: ModuleItemStatus): CourseDetails = copy(openStatus = status)
