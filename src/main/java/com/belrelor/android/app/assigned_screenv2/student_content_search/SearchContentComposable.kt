/*
 * Builds the top search bar, which reads the view model's UI state flow. Each of its callbacks is
 * a direct reference to a view model method.
 */
package com.belrelor.android.app.assigned_screenv2.student_content_search

import androidx.compose.runtime.Composable
import unnamed.SearchBar

class SearchContentComposable(private val activity: ContentSearchActivity) {
    @Composable
    fun renderSearchContent() {
        // Read once per composition; the method references below all point at this same instance.
        val viewModel = activity.viewModel
        SearchBar(
            onSearchText = viewModel::onSearchText,
            onBackClick = viewModel::onBackClick,
            onTrailingIconClick = viewModel::onTrailingIconClick,
            uiState = viewModel.uiStateFlow,
            onKeyboardStateChange = viewModel::onKeyboardStateChange
        )
    }
}
