package unnamed

import com.belrelor.android.app.course.tree.models.ContentItemType
import com.belrelor.android.app.module_item_manager.models.AnswerCount
import com.belrelor.android.app.module_item_manager.models.FullModuleItem
import com.belrelor.android.app.module_items.models.ModuleItemStatus
import io.reactivex.Observable

/**
 * Turns each new content state of the course into [FilteredContent]: every item of the tree that
 * is presented now, and every test that is neither inactive nor unknown.
 */
open class FilteredContentStateManager(private val contentStateManager: ContentStateManager) {

    /** The filtered content of every new state, starting with the current one if there is one. */
    open fun observeFilteredContent(): Observable<FilteredContent> = Observable.create { emitter ->
        val observer = object : ContentStateManager.ContentStateObserver {
            override fun onContentState(contentState: ContentState) {
                emitter.onNext(filter(contentState))
            }

            override fun onError(throwable: Throwable) {
                emitter.tryOnError(throwable)
            }
        }
        contentStateManager.addObserver(observer)
        emitter.setCancellable { contentStateManager.removeObserver(observer) }
        contentStateManager.getContentState()?.let { emitter.onNext(filter(it)) }
    }

    /** The presented items and the open tests of [state]. */
    open fun filter(state: ContentState): FilteredContent {
        val presented = LinkedHashMap<String, FullModuleItem>()
        val tests = LinkedHashMap<String, FullModuleItem>()
        state.tree.nodes.forEach { (id, node) ->
            val details = state.moduleItems[id] ?: return@forEach
            val item = toFullModuleItem(node, details, state.answeredModuleItemIds)
            if (details.status == ModuleItemStatus.PRESENTED) presented[id] = item
            if (node.item.type == ContentItemType.EXAM &&
                details.status != ModuleItemStatus.INACTIVE && details.status != ModuleItemStatus.UNKNOWN
            ) {
                tests[id] = item
            }
        }
        return FilteredContent(presented, tests)
    }

    private fun toFullModuleItem(node: CourseTreeNode, details: CourseDetails, answered: Set<String>): FullModuleItem {
        val content = node.item
        val isAnswered = content.itemId in answered
        return FullModuleItem(
            content.title,
            content.type,
            details.status,
            content.itemId,
            node.parent?.item?.itemId,
            AnswerCount(content.type.isAnswerable(), isAnswered, 0, 0),
            details.dueDate,
            content.siblingOrderIndex,
        )
    }
}
