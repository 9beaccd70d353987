package unnamed

import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.ComposeView

@Composable
fun AssignedFragmentEmptyScreen() {
    ModalHost(content = AssignedFragmentEmptyScreenSingletons.instance.loadingScreenLambda)
}

/**
 * setContent replaces any composition this view already holds with the shared empty-screen lambda.
 */
fun ComposeView.bindEmptyScreen() {
    this.setContent(AssignedFragmentEmptyScreenSingletons.instance.emptyScreenLambda)
}
