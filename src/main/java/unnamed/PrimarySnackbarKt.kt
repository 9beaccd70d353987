/*
 * Draws Material3 snackbars in the app theme's colors and hosts whichever one the controller
 * reports as current. PrimarySnackbarHost reads the current data, starts a dismissal timer sized
 * by its duration, and renders PrimarySnackbar in a Box while data is present.
 */
package unnamed

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.SnackbarDuration
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.delay
import androidx.compose.ui.Modifier
import androidx.compose.material3.Snackbar
import androidx.compose.material3.SnackbarData

@Composable
fun PrimarySnackbar(
    snackbarData: SnackbarData,
    modifier: Modifier = Modifier,
) {
    Snackbar(
        snackbarData = snackbarData,
        modifier = modifier,
        shape = RoundedCornerShape(8.dp),
        containerColor = AppTheme.colors.snackbarBackground,
        contentColor = AppTheme.colors.snackbarContent,
        actionContentColor = AppTheme.colors.snackbarContent,
    )
}

@Composable
fun PrimarySnackbarHost(
    snackbarController: SnackbarController,
    modifier: Modifier = Modifier
) {
    val current = snackbarController.getCurrent()
    // As Material's SnackbarHost does, a shown snackbar is dismissed once its duration has passed.
    LaunchedEffect(current) {
        if (current != null) {
            delay(
                when (current.visuals.duration) {
                    SnackbarDuration.Short -> 4000L
                    SnackbarDuration.Long -> 10000L
                    // A Long.MAX_VALUE delay never ends in practice, so the timer alone does not
                    // dismiss an indefinite snackbar.
                    SnackbarDuration.Indefinite -> Long.MAX_VALUE
                }
            )
            current.dismiss()
        }
    }
    Box(modifier) {
        if (current != null) {
            PrimarySnackbar(
                snackbarData = current
            )
        }
    }
}
