package unnamed

private const val JOB_KEY = "androidx.lifecycle.viewmodel.internal.ViewModelCoroutineScope.JOB_KEY"

private val lock = MonitorLock()

val ViewModel.viewModelScope: CoroutineScope
    get() {
        // Creates the scope once and stores it on the view model under JOB_KEY.
        synchronized(lock) {
            // The lock makes the lookup and insert atomic, so concurrent first reads share one
            // scope.
            var scope = getCloseable(JOB_KEY) as ViewModelCoroutineScope?
            if (scope == null) {
                scope = createViewModelScope()
                addCloseable(JOB_KEY, scope)
            }
            return scope
        }
    }
