/*
 * Collects the view model's navigateToContent flow until cancelled, opening the content screen for
 * each emitted string.
 */
package com.belrelor.android.app.assigned_screenv2.student_content_search

class SearchResultsCollectorLambda(private val activity: ContentSearchActivity) {
    suspend fun invokeSuspend() {
        activity.viewModel.navigateToContent.collect(SearchTextCollector(activity))
    }
}
