/*
 * Provides reusable composable lambdas for icons and a snackbar, ready to pass as slot content.
 * Each takes its colors from AppTheme and its content description from a localized string
 * resource.
 */
package unnamed

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Icon
import androidx.compose.material3.Snackbar
import androidx.compose.material3.SnackbarData
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource

object AceLayoutComposables {

    /**
     * The back arrow is tinted onSurface, so it matches the entry icon rather than the surrounding
     * content color.
     */
    val goBackButtonLambda: @Composable () -> Unit = {
        Icon(
            imageVector = Icons.Default.ArrowBack,
            contentDescription = stringResource(StringIds.go_back),
            tint = AppTheme.colors.onSurface
        )
    }

    /**
     * Draws whatever SnackbarData the host supplies, using the snackbar container and content
     * colors from the extended color scheme.
     */
    val totalsRowLambda: @Composable (SnackbarData) -> Unit = { data ->
        Snackbar(
            snackbarData = data,
            containerColor = AppTheme.extendedColorScheme.snackbarContainerColor,
            contentColor = AppTheme.extendedColorScheme.snackbarContentColor
        )
    }

    /**
     * No tint is given here or in the close button, so Icon falls back to the current content
     * color.
     */
    val feedbackIconLambda: @Composable () -> Unit = {
        Icon(
            painter = painterResource(DrawableIds.ic_ace_speaker),
            contentDescription = stringResource(StringIds.ace_feedback)
        )
    }

    val entryIconLambda: @Composable () -> Unit = {
        Icon(
            painter = painterResource(DrawableIds.ic_ace_greyscale),
            contentDescription = stringResource(StringIds.ace_entry),
            tint = AppTheme.colors.onSurface
        )
    }

    val closeButtonLambda: @Composable () -> Unit = {
        Icon(
            imageVector = Icons.Default.Close,
            contentDescription = stringResource(StringIds.close)
        )
    }
}
