package unnamed

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.material3.Snackbar
import androidx.compose.material3.SnackbarData

@Composable
fun PrimarySnackbar(
    snackbarData: SnackbarData,
    modifier: Modifier = Modifier,
) {
    // The action label uses the content colour, so it is not set apart from the message by colour.
    Snackbar(
        snackbarData = snackbarData,
        modifier = modifier,
        shape = PaddingValuesFactory.cornerShape(
            Dimension.of(8)
        ),
        backgroundColor = AppTheme.colors.snackbarBackground,
        contentColor = AppTheme.colors.snackbarContent,
        actionContentColor = AppTheme.colors.snackbarContent,
    )
}

@Composable
fun PrimarySnackbarHost(
    hostState: SnackbarController,
    modifier: Modifier = Modifier
) {
    // The modifier goes to the host only; each snackbar it shows is drawn with the default
    // modifier.
    SnackbarHostDefaults.SnackbarHost(
        snackbar = {
            PrimarySnackbar(
                snackbarData = it
            )
        },
        hostState = hostState,
        modifier = modifier,
    )
}
