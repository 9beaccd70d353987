/*
 * Builds the medium top bar by handing the shared title and navigation-icon lambdas to
 * TopHatAppBarMedium.
 */
package unnamed

import androidx.compose.runtime.Composable

object AppBarLambda {
    @Composable
    fun Content() {
        TopHatAppBarMedium(
            title = AppBarMediumComposables.titleLambda,
            navigationIcon = AppBarMediumComposables.navIconLambda
        )
    }
}
