package unnamed

import androidx.compose.runtime.Composable

/** The navigation icon for the app bar; clicking it does nothing. */
object NavigationIconLambda {
    @Composable
    fun Content() {
        // An empty lambda is passed positionally, so BackArrow gets no action to run.
        BackArrow({})
    }
}
