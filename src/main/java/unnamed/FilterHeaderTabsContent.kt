/*
 * Renders a FilterHeader with fixed option groups and a fixed selection. Its select, unselect and
 * open-settings callbacks go to onSortSelected, onFilterSelected and onClear respectively.
 */
package unnamed

import androidx.compose.runtime.Composable

object FilterHeaderTabsContent {
    private fun onSortSelected(it: String) {}
    private fun onFilterSelected(it: String) {}
    private fun onClear() {}

    @Composable
    fun Content() {
        val all = listOf("All")
        val sortOptions = listOf("New", "Due date", "Threads")
        val filterOptions = listOf("World Music")
        // Three groups in this order: the single All option, three sort options and one filter
        // option.
        val filterGroups = listOf(all, sortOptions, filterOptions)
        // Every sort and filter option is passed as selected, and All is not.
        val highlightedTabs = listOf("New", "Due date", "Threads", "World Music")
        FilterHeader(
            filterOptions = filterGroups,
            selectedOptions = highlightedTabs,
            onSelectFilter = { onSortSelected(it) },
            onUnselectFilter = { onFilterSelected(it) },
            onOpenNotificationSettings = { onClear() })
    }
}
