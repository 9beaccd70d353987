/*
 * Flow collector that discards each emitted value and runs the callback once per emission.
 */
package com.belrelor.android.app.assigned_screenv2.student_content_search

import kotlinx.coroutines.flow.FlowCollector

class InvokeOnEmitCollector<T>(private val onEmit: () -> Unit) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        onEmit.invoke()
    }
}
