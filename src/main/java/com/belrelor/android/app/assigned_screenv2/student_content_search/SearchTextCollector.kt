/*
 * Receives each string from navigateToContent and starts ContentActivity with it, using the search
 * activity as the launching context.
 */
package com.belrelor.android.app.assigned_screenv2.student_content_search

import com.belrelor.android.app.course.content.ContentActivity
import kotlinx.coroutines.flow.FlowCollector

class SearchTextCollector(private val activity: ContentSearchActivity) : FlowCollector<String> {
    override suspend fun emit(value: String) {
        onSearchTextEmitted(value)
    }


    private suspend fun onSearchTextEmitted(s: String) {
        // Runs once per emission, so a repeated string opens another content screen.
        ContentActivity.start(activity, s)
    }
}
