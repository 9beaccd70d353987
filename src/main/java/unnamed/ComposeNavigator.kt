/*
 * Registers a navigator under the name "navigation" whose graphs are ComposeDestination instances,
 * a NavGraph subclass that carries optional Compose animation callbacks. createDestination returns
 * a ComposeDestination bound to this navigator, so every graph built through it exposes the
 * transition fields, while the inherited NavGraphNavigator behaviour does the navigating.
 */
package unnamed

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.EnterTransition
import androidx.compose.animation.ExitTransition
import androidx.compose.animation.SizeTransform
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavGraph
import androidx.navigation.NavGraphNavigator
import androidx.navigation.Navigator
import androidx.navigation.NavigatorProvider

@Navigator.Name("navigation")
public class ComposeNavigator(
    navigatorProvider: NavigatorProvider
) : NavGraphNavigator(navigatorProvider) {

    override fun createDestination(): NavGraph {
        return ComposeDestination(this)
    }

    public class ComposeDestination(
        navGraphNavigator: Navigator<out NavGraph>,
    ) : NavGraph(navGraphNavigator) {

        /**
         * Each transition is a nullable lambda with the back-stack entry's
         * AnimatedContentTransitionScope as receiver. Because these are vals set to null, every
         * destination built here reports no custom enter, exit, pop or size transition.
         */
        public val enterTransition: ((
            AnimatedContentTransitionScope<NavBackStackEntry>.() -> EnterTransition
        )?)? = null

        public val exitTransition: ((
            AnimatedContentTransitionScope<NavBackStackEntry>.() -> ExitTransition
        )?)? = null

        public val popEnterTransition: ((
            AnimatedContentTransitionScope<NavBackStackEntry>.() -> EnterTransition
        )?)? = null

        public val popExitTransition: ((
            AnimatedContentTransitionScope<NavBackStackEntry>.() -> ExitTransition
        )?)? = null

        public val sizeTransform: ((
            AnimatedContentTransitionScope<NavBackStackEntry>.() -> SizeTransform?
        )?)? = null
    }
}
