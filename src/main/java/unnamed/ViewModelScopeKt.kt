package unnamed

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope as lifecycleViewModelScope
import kotlinx.coroutines.CoroutineScope

private const val JOB_KEY = "androidx.lifecycle.viewmodel.internal.ViewModelCoroutineScope.JOB_KEY"

private val lock = Any()

val ViewModel.viewModelScope: CoroutineScope
    get() {
        // Creates the scope once and stores it on the view model under JOB_KEY.
        synchronized(lock) {
            // The lock makes the lookup and insert atomic, so concurrent first reads share one
            // scope.
            // androidx makes the scope and keeps it on the view model under the same JOB_KEY.
            return lifecycleViewModelScope
        }
    }
