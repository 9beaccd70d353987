package unnamed

import androidx.compose.runtime.Composable

// Lambda singletons of the filter list menu
object FilterListMenuSingletons {
    // Icon lambda singleton
    val filterIconLambda: @Composable () -> Unit = {
        ActionFab(
            icon = filterListIcon(AppIcons.standard()),
            contentDescription = resourceString(StringIds.filter_list),
            containerColor = AppTheme.colors.iconTint
        )
    }

    // Content lambda singleton with a no-op selection callback
    private val filterListLambda: @Composable () -> Unit = {
        FilterOptionsRow(
            items = listOf(listOf("ALL")),
            onSelected = { }
        )
    }
}
