package unnamed

import androidx.compose.runtime.Composable
import androidx.compose.material3.LargeTopAppBar

object ScaffoldLambda {
    @Composable
    fun Content() {
        // Passes the shared object lambdas, keeping the same instances on every recomposition.
        LargeTopAppBar(
            appBarConfig = AppBarMediumComposables.appBarLambda,
            content = AppBarMediumComposables.paddedContentLambda
        )
    }
}
