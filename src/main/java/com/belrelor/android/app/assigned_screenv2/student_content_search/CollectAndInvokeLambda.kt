/*
 * Collects the view model's goBack flow until cancelled, ignoring each emitted value and calling
 * onDismiss once per emission.
 */
package com.belrelor.android.app.assigned_screenv2.student_content_search

class CollectAndInvokeLambda(
    private val activity: ContentSearchActivity,
    private val onDismiss: () -> Unit,
) {
    suspend fun invokeSuspend() {
        activity.viewModel.goBack.collect(InvokeOnEmitCollector(onDismiss))
    }
}
