package unnamed

import androidx.compose.material.icons.Icons
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.graphics.vector.rememberVectorPainter

/** Material 3's Text under the bare name the page settings' reset button calls. */
@Composable
fun Text(text: String, modifier: Modifier = Modifier) = androidx.compose.material3.Text(text, modifier)

/** The undo arrow, as the reset button draws it. */
@Composable
fun UtilitySingleton.getUndoIcon(): Painter = rememberVectorPainter(Icons.AutoMirrored.Filled.Undo)

/** An action's icon in the given tint. */
@Composable
fun ActionFab(icon: Painter, contentDescription: String?, modifier: Modifier, tint: Color) =
    Icon(painter = icon, contentDescription = contentDescription, modifier = modifier, tint = tint)
