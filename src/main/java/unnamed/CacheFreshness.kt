package unnamed

import com.belrelor.android.app.module_items.models.ModuleItemStatus

/**
 * When a cached question may still be served instead of fetched again: it was cached after its
 * item's latest activation, under that same activation, and (for a cache entry) under the status
 * the item has now.
 */
object CacheFreshness {

    /** [entry] is valid at [now] for an item that has [status] now. */
    fun isValid(
        entry: QuestionSubmission,
        now: Long,
        activationTimes: ExpirationResolver,
        status: ModuleItemStatus
    ): Boolean {
        val details = entry.question.questionDetails
        val lastActivatedAt = activationTimes.getTimestamp(details.id, details.parentId)
        return entry.status == status &&
            isCurrent(entry.cachedAt(), now, lastActivatedAt, entry.cachedActivatedAt(), status)
    }

    /**
     * A copy cached at [cachedAt] under the activation [cachedActivatedAt] is current at [now] when
     * the item's latest activation [lastActivatedAt] came before the caching and is no later than
     * the one cached under (an unknown activation is Long.MAX_VALUE).
     */
    @Suppress("UNUSED_PARAMETER")
    fun isCurrent(
        cachedAt: Long,
        now: Long,
        lastActivatedAt: Long,
        cachedActivatedAt: Long,
        status: ModuleItemStatus
    ): Boolean = lastActivatedAt <= cachedAt && cachedAt <= now && lastActivatedAt <= cachedActivatedAt
}
