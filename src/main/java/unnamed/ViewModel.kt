package unnamed

/** androidx's ViewModel under the name the DI modules of this package give it. */
typealias ViewModel = androidx.lifecycle.ViewModel
