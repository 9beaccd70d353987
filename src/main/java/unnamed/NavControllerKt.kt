package unnamed

import android.view.View
import androidx.navigation.NavController

/**
 * Get the [NavController] associated with this view
 * @see NavFinder
 */
fun View.findNavController(): NavController = androidx.navigation.Navigation.findNavController(this)
