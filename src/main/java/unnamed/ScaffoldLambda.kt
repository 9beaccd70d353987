/*
 * Lays out the screen as a Material3 Scaffold, taking its top bar and body from the shared
 * lambdas.
 */
package unnamed

import androidx.compose.runtime.Composable
import androidx.compose.material3.Scaffold

object ScaffoldLambda {
    @Composable
    fun Content() {
        Scaffold(
            topBar = AppBarMediumComposables.appBarLambda,
            content = AppBarMediumComposables.paddedContentLambda
        )
    }
}
