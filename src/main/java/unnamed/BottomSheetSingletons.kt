package unnamed

import androidx.compose.runtime.Composable

// Lambda singletons of the bottom sheet dialog
object BottomSheetSingletons {
    // Bottom sheet lambda, created once
    val bottomSheetLambda: @Composable () -> Unit = {
        HelpMenuBottomSheetComposable.Handle()
    }
}
