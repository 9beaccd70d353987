package unnamed

import androidx.navigation.Navigation

/** The name the accessible welcome screen finds a view's nav controller by: Navigation's own lookup. */
typealias NavigationViewHelper = Navigation
