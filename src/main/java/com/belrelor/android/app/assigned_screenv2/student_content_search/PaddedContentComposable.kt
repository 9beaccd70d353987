/*
 * Renders the body of the search screen. It passes the activity's view model to
 * ContentSearchScreenContent at full width.
 */
package com.belrelor.android.app.assigned_screenv2.student_content_search

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import unnamed.ContentSearchScreenContent

class PaddedContentComposable(private val activity: ContentSearchActivity) {
    @Composable
    fun renderPaddedContent(paddingValues: PaddingValues) {
        ContentSearchScreenContent(
            viewModel = activity.viewModel,
            modifier = Modifier
                .fillMaxWidth()
                .padding(paddingValues)
        )
    }
}
