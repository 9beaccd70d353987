package unnamed

import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.ComposeView

@Composable
fun AssignedFragmentEmptyScreen() {
    ModalHost(content = AssignedFragmentEmptyScreenSingletons.instance.emptyScreenLambda)
}

/**
 * setContent replaces any composition this view already holds with the shared loading-screen lambda
 * (the assigned fragment binds its loading view with it).
 */
fun ComposeView.bindEmptyScreen() {
    this.setContent(AssignedFragmentEmptyScreenSingletons.instance.loadingScreenLambda)
}
