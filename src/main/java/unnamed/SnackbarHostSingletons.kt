/*
 * Holds one composable lambda that shows a Material 3 snackbar for the snackbar data it receives.
 */
package unnamed

import androidx.compose.runtime.Composable
import androidx.compose.material3.Snackbar
import androidx.compose.material3.SnackbarData

/**
 * Singleton lambda instances for SnackbarHost.
 */
internal object SnackbarHostSingletons {
    val snackbarLambda: @Composable (SnackbarData) -> Unit = { data: SnackbarData ->
        Snackbar(
            data
        )
    }
}
