/*
 * Supplies creation extras for lazy view model creation: the producer's result when a producer is
 * given, otherwise the activity's default extras.
 */
package com.belrelor.android.app.assigned_screenv2.student_content_search

import androidx.activity.ComponentActivity
import androidx.lifecycle.viewmodel.CreationExtras

class CreationExtrasProvider(
    private val extrasProducer: (() -> CreationExtras)?,
    private val activity: ComponentActivity
) : () -> CreationExtras {
    override fun invoke(): CreationExtras {
        // With a null producer, as ContentSearchActivity passes, the defaults are always used.
        return extrasProducer?.invoke() ?: activity.defaultViewModelCreationExtras
    }
}
