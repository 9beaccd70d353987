/*
 * Composes the whole search screen: a Scaffold with the search bar on top and the padded results
 * below. Two effects collect the view model's navigation and back events for as long as the
 * composition lives. A back event stops the focus callbacks and finishes the activity.
 */
package com.belrelor.android.app.assigned_screenv2.student_content_search

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.material3.Scaffold
import unnamed.FocusCallbacks
import unnamed.LocalFocusCallbacks

class SearchScreenComposable(private val activity: ContentSearchActivity) {
    @Composable
    fun renderScreen() {
        val focusCallbacks = LocalFocusCallbacks.current
        // Remembered, so the lambda keeps the focus callbacks seen in the first composition.
        val onDismiss = remember {
            {
                dismissAndFinish(focusCallbacks, activity)
            }
        }

        // the remembered scope only serves as the key of both effects
        val scope = rememberCoroutineScope()
        // Both effects start on first composition and are cancelled when it leaves; the unchanging
        // key keeps recomposition from restarting them.
        LaunchedEffect(scope) { SearchResultsCollectorLambda(activity).invokeSuspend() }
        LaunchedEffect(scope) { CollectAndInvokeLambda(activity, onDismiss).invokeSuspend() }
        Scaffold(
            topBar = {
                SearchContentComposable(activity).renderSearchContent()
            },
            content = { paddingValues ->
                PaddedContentComposable(activity).renderPaddedContent(paddingValues)
            }
        )
    }

    companion object {
        private fun dismissAndFinish(focusCallbacks: FocusCallbacks?, activity: ContentSearchActivity) {
            // The focus callbacks may be absent, and the activity is finished either way.
            focusCallbacks?.onStop()
            activity.finish()
        }
    }
}
