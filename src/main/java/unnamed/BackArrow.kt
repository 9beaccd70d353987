/*
 * Draws a back-arrow icon button that runs the given callback when tapped.
 */
package unnamed

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag

import com.fullstory.compose.fsUnmask
import androidx.compose.material3.IconButton

@Composable
fun BackArrow(onClick: () -> Unit, modifier: Modifier = Modifier) {
  IconButton(
    onClick = onClick,
    modifier = modifier.testTag("backArrow").fsUnmask(),
    content = { Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = null) },
  )
}
