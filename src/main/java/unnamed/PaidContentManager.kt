package unnamed

import com.belrelor.android.app.course.tree.models.ContentItemType
import com.belrelor.android.app.logging.LogDispatcher
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

/**
 * Decides which course content is locked behind a purchase. Content that belongs to a content
 * item pack (it carries the pack's cip id) is open only when the student has lifetime access to
 * that pack; until the access list has loaded, or when it cannot be loaded, such content stays
 * locked. Folders are never locked themselves (their items are).
 */
open class PaidContentManager(private val contentApi: ContentApi) {
    @Volatile
    private var ownedCipIds: Set<Int> = emptySet()
    private var loading: Disposable? = null

    /** Starts following the student's purchases (at login). */
    open fun start() {
        load()
    }

    /** Stops and forgets the purchases (at logout). */
    open fun stop() {
        clear()
    }

    /** Fetches the packs the student has lifetime access to; a failure keeps the last known set. */
    @Synchronized
    open fun load() {
        loading?.dispose()
        loading = contentApi.getLifetimeAccess()
            .subscribeOn(Schedulers.io())
            .subscribe(
                { textbooks -> ownedCipIds = textbooks.map { it.cipId }.toSet() },
                { error -> LogDispatcher.error(TAG, error) },
            )
    }

    /** Forgets the purchases (the course was closed). */
    @Synchronized
    open fun clear() {
        loading?.dispose()
        loading = null
        ownedCipIds = emptySet()
    }

    /** Whether content of [type] from pack [cipId] is locked for this student. */
    open fun isContentLocked(cipId: Int?, type: ContentItemType?): Boolean =
        cipId != null && type != ContentItemType.FOLDER && cipId !in ownedCipIds

    open fun isLocked(cipId: Int?, type: ContentItemType?): Boolean = isContentLocked(cipId, type)

    private companion object {
        const val TAG = "PaidContentManager"
    }
}
