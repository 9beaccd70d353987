/*
 * Builds a navigation destination for composable content that also carries per-route transition
 * lambdas. createDestination makes the destination from the navigator and content, and build takes
 * the destination from the base builder and copies the five transition properties onto it. The
 * properties must be set before build is called, because later assignments on the builder do not
 * reach a destination that has already been built.
 */
package unnamed

import androidx.compose.runtime.Composable

/**
 * Destination builder for a composable route with custom animated transitions.
 */
class AnimatedComposeRoute(
    private val navigator: ComposableNavigator,
    route: String,
    private val content: @Composable (AnimatedRouteScope, androidx.navigation.d) -> Unit
) : RouteDestinationBuilder<ComposableNavigator.ComposableDestination>(navigator, route) {

    /**
     * Each lambda gets the animation scope over the entry type. Null, the default, leaves the
     * destination's matching property null.
     */
    var enterTransition:
            ((@JvmSuppressWildcards
    androidx.compose.animation.d<androidx.navigation.d>) -> androidx.compose.animation.i?)? =
        null

    var exitTransition:
            ((@JvmSuppressWildcards
    androidx.compose.animation.d<androidx.navigation.d>) -> androidx.compose.animation.k?)? =
        null

    var popEnterTransition:
            ((@JvmSuppressWildcards
    androidx.compose.animation.d<androidx.navigation.d>) -> androidx.compose.animation.i?)? =
        null

    var popExitTransition:
            ((@JvmSuppressWildcards
    androidx.compose.animation.d<androidx.navigation.d>) -> androidx.compose.animation.k?)? =
        null

    var sizeTransform:
            ((@JvmSuppressWildcards
    androidx.compose.animation.d<androidx.navigation.d>) -> ContentSizeTransform?)? =
        null

    override fun build(): ComposableNavigator.ComposableDestination {
        return super.build().also { destination ->
            destination.enterTransition = enterTransition
            destination.exitTransition = exitTransition
            destination.popEnterTransition = popEnterTransition
            destination.popExitTransition = popExitTransition
            destination.sizeTransform = sizeTransform
        }
    }

    override fun createDestination(): ComposableNavigator.ComposableDestination {
        return ComposableNavigator.ComposableDestination(navigator, content)
    }
}
