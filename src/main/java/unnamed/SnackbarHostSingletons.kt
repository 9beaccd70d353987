package unnamed

import androidx.compose.runtime.Composable

/**
 * Singleton lambda instances for SnackbarHost.
 */
internal object SnackbarHostSingletons {
    /**
     * Passes each SnackbarData straight to Snackbar and reuses one instance.
     */
    val snackbarLambda: @Composable (SnackbarData) -> Unit = { data: SnackbarData ->
        Snackbar(
            data
        )
    }
}
