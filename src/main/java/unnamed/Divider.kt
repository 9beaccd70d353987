package unnamed

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/**
 * A horizontal rule in the theme's divider colour; the caller's modifier is passed through.
 */
@Composable
fun Divider(modifier: Modifier = Modifier) {
  HorizontalRule(
    modifier = modifier,
    color = AppTheme.colors.divider,
  )
}
