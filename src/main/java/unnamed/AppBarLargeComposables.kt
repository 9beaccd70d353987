/*
 * Builds a large top app bar screen from composable lambdas stored on a singleton object. Each
 * lambda forwards to an extension function here, so callers pass ready-made slot content instead
 * of writing inline blocks. The bar takes its title from textLambda, which shows fixed text, and
 * its navigation icon from buttonLambda, which shows a back arrow. The scaffold puts that whole
 * bar in its top slot and an empty padded Box in its content slot. titleLambda and
 * columnScopeLambda draw nothing.
 */
package unnamed

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.material3.LargeTopAppBar
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text

internal object AppBarLargeComposables {

    /**
     * Each field is built once, when the object is first used, and reused as the same lambda
     * instance on every recomposition.
     */
    val buttonLambda: @Composable () -> Unit =
        @Composable { unnamedAppBarLargeButton() }

    val columnScopeLambda: @Composable BoxScope.() -> Unit =
        @Composable { unnamedAppBarLargeColumnScopeContent() }

    val navigationLambda: @Composable () -> Unit =
        @Composable { unnamedAppBarLargeWithTitle() }

    val paddingLambda: @Composable (PaddingValues) -> Unit =
        @Composable { unnamedAppBarLargeScaffoldPadding(it) }

    private val scaffoldLambda: @Composable () -> Unit =
        @Composable { unnamedAppBarLargeScaffold() }

    val textLambda: @Composable () -> Unit =
        @Composable { unnamedAppBarLargeTitleText() }

    val titleLambda: @Composable () -> Unit =
        @Composable { unnamedAppBarLargeEmptyContent() }
}

@Composable
internal fun AppBarLargeComposables.unnamedAppBarLargeWithTitle() {
    // Both slots are filled from the object's fields, so changing textLambda or buttonLambda
    // changes every bar built here.
    TopHatAppBarLarge(
        title = AppBarLargeComposables.textLambda,
        navigationIcon = AppBarLargeComposables.buttonLambda,
    )
}

@Composable
private fun AppBarLargeComposables.unnamedAppBarLargeButton() {
    // The click handler is empty, so tapping the arrow does nothing.
    BackArrow(onClick = { })
}

@Composable
private fun AppBarLargeComposables.unnamedAppBarLargeScaffold() {
    // navigationLambda draws a whole TopHatAppBarLarge, so that bar appears in the top bar
    // slot.
    Scaffold(
        topBar = AppBarLargeComposables.navigationLambda,
        content = AppBarLargeComposables.paddingLambda,
    )
}

@Composable
private fun AppBarLargeComposables.unnamedAppBarLargeScaffoldPadding(paddingValues: PaddingValues) {
    // The Box has no children. It only applies the Scaffold's inner padding, which keeps the
    // content area clear of the top bar.
    Box(
        modifier = Modifier.padding(paddingValues),
    )
}

@Composable
private fun unnamedAppBarLargeEmptyContent() {
}

@Composable
private fun AppBarLargeComposables.unnamedAppBarLargeTitleText() {
    Text(text = "An App Activity")
}

@Composable
private fun BoxScope.unnamedAppBarLargeColumnScopeContent() {
}
