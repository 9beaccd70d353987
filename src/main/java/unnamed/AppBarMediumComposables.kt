/*
 * Stores each screen piece as a composable lambda that forwards to its object's Content, so every
 * call site passes the same function value. Scaffold leads to the app bar and padded body; the app
 * bar reads the title and icon lambdas.
 */
package unnamed

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable

object AppBarMediumComposables {
    val emptyLambda: @Composable () -> Unit =
        @Composable {
            EmptyLambda.Content()
        }

    val emptyReceiverLambda: @Composable RowScope.() -> Unit =
        @Composable {
            // The with call brings the object's RowScope extension Content into scope, since it
            // cannot be called by name alone.
            with(EmptyReceiverLambda) { Content() }
        }

    val titleLambda: @Composable () -> Unit =
        @Composable {
            TitleTextLambda.Content()
        }

    val navIconLambda: @Composable () -> Unit =
        @Composable {
            NavigationIconLambda.Content()
        }

    val appBarLambda: @Composable () -> Unit =
        @Composable {
            AppBarLambda.Content()
        }

    val paddedContentLambda: @Composable (androidx.compose.foundation.layout.PaddingValues) -> Unit =
        @Composable { paddingValues ->
            PaddedContentLambda.Content(
                paddingValues
            )
        }

    val scaffoldLambda: @Composable () -> Unit =
        @Composable {
            ScaffoldLambda.Content()
        }
}
