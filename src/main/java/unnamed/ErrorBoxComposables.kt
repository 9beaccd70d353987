/*
 * Supplies two stored composable lambdas for showing an error: a themed icon and a box with a
 * fixed save-failure message.
 */
package unnamed

import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable

object ErrorBoxComposables {
    /**
     * The null content description makes accessibility services treat the icon as decorative, and
     * its tint follows the theme's accent color.
     */
    val iconLambda: @Composable () -> Unit = {
        Icon(
            painter = IconPainterProvider.painter(DrawableIds.ic_error),
            contentDescription = null,
            tint = AppTheme.colors.accent,
        )
    }

    val messageLambda: @Composable () -> Unit = {
        GenericErrorBox(
            message = "Oops! Something went wrong and we were unable to save your changes. Please try again.",
        )
    }
}
