/*
 * Supplies the activity's view model store, read at each call, so that ViewModelLazy keeps the
 * search view model there.
 */
package com.belrelor.android.app.assigned_screenv2.student_content_search

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

class ViewModelStoreProvider(private val activity: ComponentActivity) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore {
        return activity.viewModelStore
    }
}
