/*
 * Watches module item status updates and emits a ContentStatus whenever an item newly becomes
 * homework or newly becomes presented. The listener compares each incoming item with the snapshot
 * from the previous update, looks the item up in the current course tree and checks the answered
 * ids. It then replaces the snapshot with the new batch. Emissions go to the injected subject,
 * which observeItems exposes on the given schedulers.
 */
package unnamed

import com.belrelor.android.app.course.tree.models.ContentItemType
import com.belrelor.android.app.module_items.models.ModuleItemStatus
import com.belrelor.android.app.module_status.models.ModuleItemStatusSource
import io.reactivex.Observable
import io.reactivex.Scheduler
import io.reactivex.subjects.Subject
import kotlinx.coroutines.flow.MutableStateFlow

open class HomeworkStatusTracker(
    moduleStatusSource: ModuleItemStatusStore,
    private val treeFlow: MutableStateFlow<CourseTree?>,
    private val subject: Subject<ContentStatus>,
    private val answeredItemsManager: AnsweredItemManager,
    private val computationScheduler: Scheduler,
    private val uiScheduler: Scheduler,
) {

    private val listener = object : ModuleItemStatusProvider.Listener {
        override fun onItemsUpdated(items: Map<String, CourseDetails>, isForceRefresh: Boolean) {
            items.values.forEach { item ->
                val itemId = item.id
                val wasHomework = this@HomeworkStatusTracker.items[itemId]?.status == ModuleItemStatus.HOMEWORK
                val isHomework = item.status == ModuleItemStatus.HOMEWORK

                val wasPresented = this@HomeworkStatusTracker.items[itemId]?.status == ModuleItemStatus.PRESENTED
                val isPresented = item.status == ModuleItemStatus.PRESENTED
                val contentItem = treeFlow.value?.findItem(itemId)
                val isAnswered = answeredItemsManager.answeredIds().contains(itemId)
                // Two cases emit, and both require the item to be found in the current tree. The
                // first is an item that turns HOMEWORK from any other status, is of type EXAM, and
                // does not come from CUSTOM_VIEWABLE_ENDPOINT. The second is an item that turns
                // PRESENTED from any other status and is not yet answered. For example, an EXAM
                // going from PRESENTED to HOMEWORK emits, and a repeat HOMEWORK update for it does
                // not.
                if (contentItem != null && ((isHomework && !wasHomework && contentItem.type == ContentItemType.EXAM && item.statusSource != ModuleItemStatusSource.CUSTOM_VIEWABLE_ENDPOINT) || (isPresented && !wasPresented && !isAnswered))) {
                    subject.onNext(ContentStatus(contentItem, item))
                }
            }

            // The snapshot is replaced as a whole. An id missing from this batch therefore counts
            // as new if it shows up in a later one.
            this@HomeworkStatusTracker.items = items
        }

        // Errors from the status source are ignored and leave the snapshot unchanged.
        override fun onError(throwable: Throwable) {}
    }

    /**
     * Registers [listener] with the module status source.
     */
    init {
        moduleStatusSource.addListener(listener)
    }

    /**
     * It starts empty, so on the first update any item already HOMEWORK or PRESENTED that meets
     * the other conditions is emitted.
     */
    private var items: Map<String, CourseDetails> = LinkedHashMap()

    open fun observeItems(): Observable<ContentStatus> = subject
        .subscribeOn(computationScheduler)
        .observeOn(uiScheduler)
}
