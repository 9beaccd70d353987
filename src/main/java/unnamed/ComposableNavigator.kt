/*
 * Registers, under the navigator name "composable", a Navigator whose destinations carry
 * composable content plus optional transition lambdas. navigate passes each new entry to the
 * navigator state and clears a Compose visibility flag, while popBackStack passes the pop to the
 * state and raises that flag. Callers observe the back stack through backStackEntries and the flag
 * through visible, and report entries or finished transitions back through removeEntry and
 * completeTransition.
 */
package unnamed

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.EnterTransition
import androidx.compose.animation.ExitTransition
import androidx.compose.animation.SizeTransform
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavDestination
import androidx.navigation.NavOptions
import androidx.navigation.Navigator
import kotlinx.coroutines.flow.StateFlow

@Navigator.Name("composable")
class ComposableNavigator :
    Navigator<ComposableNavigator.ComposableDestination>() {

    /**
     * Reads the navigator state on every access, so it only works once the navigator is attached.
     */
    internal val backStackEntries: StateFlow<List<NavBackStackEntry>>
        get() = state.backStack

    // Set to true after a pop and back to false on navigate
    private val isVisible = mutableStateOf(false)

    /**
     * Returns the same MutableState object, so a write through it changes the flag that navigate
     * and popBackStack also set.
     */
    internal val visible: MutableState<Boolean>
        get() = isVisible

    override fun createDestination(): ComposableDestination =
        ComposableDestination(this, ComposeNavigatorSingletons.content)

    override fun navigate(
        entries: List<NavBackStackEntry>,
        navOptions: NavOptions?,
        navigatorExtras: Extras?
    ) {
        // Entries go to the state one by one in list order; an empty list passes none but still
        // resets the flag.
        entries.forEach { entry ->
            state.l(entry)
        }
        isVisible.value = false
    }

    override fun popBackStack(popUpTo: NavBackStackEntry, savedState: Boolean) {
        state.i(popUpTo, savedState)
        isVisible.value = true
    }

    fun removeEntry(entry: NavBackStackEntry) {
        state.e(entry)
    }

    fun completeTransition(backStackEntry: NavBackStackEntry) {
        state.j(backStackEntry)
    }

    companion object

    /**
     * NavDestination specific to [ComposableNavigator]
     */
    class ComposableDestination(
        navigator: ComposableNavigator,
        internal val content: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit,
    ) : NavDestination(navigator) {

        /**
         * Each transition lambda starts null and is internal, unlike the public sizeTransform.
         */
        internal var enterTransition: (
            AnimatedContentTransitionScope<NavBackStackEntry>
            .() -> EnterTransition)? =
            null
        internal var exitTransition: (
            AnimatedContentTransitionScope<NavBackStackEntry>
            .() -> ExitTransition)? =
            null
        internal var popEnterTransition: (
            AnimatedContentTransitionScope<NavBackStackEntry>
            .() -> EnterTransition)? =
            null
        internal var popExitTransition: (
            AnimatedContentTransitionScope<NavBackStackEntry>
            .() -> ExitTransition)? =
            null
        var sizeTransform: (AnimatedContentTransitionScope<NavBackStackEntry>
        .() -> SizeTransform?)? =
            null
    }
}
