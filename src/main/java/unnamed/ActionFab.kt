package unnamed

import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.painter.Painter

/** An action's icon, drawn in the current content colour. */
@Composable
fun ActionFab(icon: Painter, contentDescription: String?, modifier: Modifier = Modifier) =
    Icon(painter = icon, contentDescription = contentDescription, modifier = modifier)

/** The same, for a vector icon. */
@Composable
fun ActionFab(icon: androidx.compose.ui.graphics.vector.ImageVector, contentDescription: String?, modifier: Modifier = Modifier) =
    ActionFab(androidx.compose.ui.graphics.vector.rememberVectorPainter(icon), contentDescription, modifier)
