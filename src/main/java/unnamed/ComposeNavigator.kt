package unnamed

import androidx.navigation.j
import androidx.navigation.k
import androidx.navigation.p
import androidx.navigation.q

@p.b("navigation")
public class ComposeNavigator(
    navigatorProvider: q
) : k(navigatorProvider) {

    /**
     * Each call builds a new ComposeDestination bound to this navigator.
     */
    override fun a(): j {
        return ComposeDestination(this)
    }

    public class ComposeDestination(
        navGraphNavigator: p<out j>,
    ) : j(navGraphNavigator) {

        /**
         * Every transition and sizeTransform here is a val fixed to null, so these destinations
         * never supply their own animations.
         */
        public val enterTransition: ((
            androidx.compose.animation.d<androidx.navigation.d>.() -> androidx.compose.animation.i
        )?)? = null

        public val exitTransition: ((
            androidx.compose.animation.d<androidx.navigation.d>.() -> androidx.compose.animation.k
        )?)? = null

        public val popEnterTransition: ((
            androidx.compose.animation.d<androidx.navigation.d>.() -> androidx.compose.animation.i
        )?)? = null

        public val popExitTransition: ((
            androidx.compose.animation.d<androidx.navigation.d>.() -> androidx.compose.animation.k
        )?)? = null

        /**
         * Unlike the transitions, this lambda may itself return null.
         */
        public val sizeTransform: ((
            androidx.compose.animation.d<androidx.navigation.d>.() -> SizeTransform?
        )?)? = null
    }
}
