package unnamed

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.d
import androidx.compose.foundation.layout.m
import androidx.compose.foundation.layout.w
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.dp

@Composable
internal fun EmptyScreen(
    titleRes: Int,
    messageRes: Int,
    modifier: Modifier = Modifier
) {
    // Tests can find this screen and its image by the tags "EmptyScreen" and "EmptyScreenImage";
    // renaming them breaks those lookups.
    Column(
        modifier = modifier.testTag("EmptyScreen"),
        horizontalAlignment = H8.a_4.g(),
        verticalArrangement = d.a.b()
    ) {
        yZ0.b(
            painter = VZ1.c(DrawableResources.ic_assigned_empty),
            contentDescription = null,
            modifier = Modifier.w(Dimension.dp(225)).testTag("EmptyScreenImage")
        )
        // Title and message share colour and alignment and differ in typography; they sit 32dp and
        // 4dp below the item above.
        Lb3.b(
            text = QW2.b(titleRes),
            modifier = Modifier.m(top = Dimension.dp(32)),
            color = AppTheme.colors.C(),
            textAlign = O93.b.a(),
            style = AppTheme.typography.p()
        )
        Lb3.b(
            text = QW2.b(messageRes),
            modifier = Modifier.m(top = Dimension.dp(4)),
            color = AppTheme.colors.C(),
            textAlign = O93.b.a(),
            style = AppTheme.typography.c()
        )
    }
}
