package unnamed

import androidx.compose.runtime.Composable
import androidx.compose.runtime.NonRestartableComposable
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.Layout

@Composable
@NonRestartableComposable
fun Spacer(modifier: Modifier) {
    // Layout with no children, so sizing comes only from the modifier and SpacerMeasurePolicy.
    Layout(
        modifier = modifier,
        measurePolicy = SpacerMeasurePolicy,
    )
}
