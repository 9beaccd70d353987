package unnamed

/** The app's name for androidx's ViewModel. */
typealias BaseViewModel = androidx.lifecycle.ViewModel
