package unnamed

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import unnamed.ComposeResources.string

/** The surface an outage or load-failure screen is drawn on, in the given colour. */
@Composable
fun OutageSurface(modifier: Modifier = Modifier, color: Color, content: @Composable () -> Unit) {
    Surface(modifier = modifier, color = color, content = content)
}

/** The picture at the top of an outage or load-failure screen. */
@Composable
fun OutageIcon(painter: Painter, contentDescription: String?, modifier: Modifier = Modifier) {
    Image(painter = painter, contentDescription = contentDescription, modifier = modifier)
}

/** The outage screen's one button, drawn like the app's other plain buttons. */
@Composable
fun OutageButton(onClick: () -> Unit, content: @Composable RowScope.() -> Unit) {
    PlainButton(onClick = onClick, content = content)
}

/** The contents of the outage screen's button. */
object ButtonIcons {
    /** No icon: the label alone (the maintenance screen's link to the support article). */
    val none: @Composable RowScope.() -> Unit = { Text(string(StringIds.maintenance_learn_more)) }
}
