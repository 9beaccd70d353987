package unnamed

import androidx.compose.runtime.Composable

// Lambda1 and lambda2 come from `ModalBottomSheet`
internal object ModalBottomSheetSingletons2 {
    /**
     * Kept in an object, so every use gets the same lambda instance.
     */
    val lambda1: @Composable () -> Unit = @Composable {
        ModalBottomSheetKt.dragHandle()
    }

    /**
     * Empty content that draws nothing.
     */
    val lambda2: @Composable () -> Unit = @Composable {

    }
}
