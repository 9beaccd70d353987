/*
 * Both overrides pass their argument straight to NavController, so its behaviour stays the same.
 * Marking them final stops subclasses from replacing that behaviour.
 */
package unnamed

import android.content.Context
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModelStore
import androidx.navigation.NavController

/**
 * A [NavController] whose [setLifecycleOwner] and [setViewModelStore] cannot be overridden further.
 */
open class NavigationHostController(
    context: Context,
) : NavController(context) {

    final override public fun setLifecycleOwner(owner: LifecycleOwner) {
        super.setLifecycleOwner(owner)
    }

    final override public fun setViewModelStore(viewModelStore: ViewModelStore) {
        super.setViewModelStore(viewModelStore)
    }
}
