/*
 * Draws a horizontal divider in the theme's divider color, leaving size and placement to the
 * caller's modifier.
 */
package unnamed

import androidx.compose.material3.HorizontalDivider
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

@Composable
fun Divider(modifier: Modifier = Modifier) {
  HorizontalDivider(
    modifier = modifier,
    color = AppTheme.colors.divider,
  )
}
