/*
 * Renders a filtered list to the view: a null list finishes the view, an empty list shows a
 * message for the selected tab, and anything else shows the items. The tab is read from the state
 * flow at each list emission, so changing the tab on its own does not re-render.
 */
package unnamed

import com.belrelor.android.app.assigned_screenv2.filters_tabview.AssignedScreenFilters
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.collectLatest

internal class AssignedScreenListPresenter(
    private val view: ViewCallbacks,
    private val resourceProvider: ResourceProvider,
    private val selectedFilterTab: MutableStateFlow<AssignedScreenFilters>,
    private val listItems: Flow<List<ModuleListItem>>,
) : SuspendingStartable {

    /**
     * The when covers all four tabs, so each one maps to its own empty-state string.
     */
    private fun emptyMessage(selectedFilterTab: AssignedScreenFilters): String {
        return when (selectedFilterTab) {
            AssignedScreenFilters.Unanswered -> resourceProvider.getString(StringIds.no_unanswered_items)
            AssignedScreenFilters.Homework -> resourceProvider.getString(StringIds.no_homework_items)
            AssignedScreenFilters.Review -> resourceProvider.getString(StringIds.no_review_items)
            AssignedScreenFilters.All -> resourceProvider.getString(StringIds.no_items_assigned)
        }
    }

    private fun render(
        selectedFilterTab: AssignedScreenFilters,
        listItems: List<ModuleListItem>?,
    ) {
        // A null list ends the screen and skips all other view calls.
        if (listItems == null) {
            view.finish()
            return
        }
        if (listItems.isEmpty()) {
            view.showMessage(emptyMessage(selectedFilterTab))
            return
        }
        view.showItems(listItems)
        // Called only after items are shown, never in the null or empty cases.
        view.onResumed()
    }

    override suspend fun start() {
        // collectLatest cancels an unfinished render when a newer list arrives; start suspends
        // until the flow ends or the caller is cancelled.
        listItems.collectLatest { listItemsList ->
            render(selectedFilterTab.value, listItemsList)
        }
    }

}
