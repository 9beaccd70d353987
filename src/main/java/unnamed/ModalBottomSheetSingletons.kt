package unnamed

import androidx.compose.material3.BottomSheetDefaults
import androidx.compose.runtime.Composable

/**
 * Composable lambdas of the modal bottom sheet; both show the default drag handle.
 */
internal object ModalBottomSheetSingletons {
    /**
     * Kept as object properties, so every use gets the same lambda instance.
     */
    val lambda1: @Composable () -> Unit = { BottomSheetDefaults.DragHandle() }
    val lambda2: @Composable () -> Unit = { BottomSheetDefaults.DragHandle() }
}
