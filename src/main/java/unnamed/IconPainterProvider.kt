package unnamed

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.res.painterResource

/** The painter of an icon drawable of the app. */
object IconPainterProvider {
    @Composable
    fun painter(id: Int): Painter = painterResource(id)
}
