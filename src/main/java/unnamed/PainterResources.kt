package unnamed

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.InternalComposeApi
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.graphics.painter.BitmapPainter
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.toBitmap

/** The painter of a drawable resource where the caller passes the composer by hand. */
object PainterResources {
    @OptIn(InternalComposeApi::class)
    @Suppress("UNUSED_PARAMETER")
    fun c(id: Int, composer: Composer, changed: Int): Painter {
        val context = composer.consume(LocalContext)
        return BitmapPainter(ContextCompat.getDrawable(context, id)!!.toBitmap().asImageBitmap())
    }

    /** The painter of a drawable resource, as composables read it. */
    @Composable
    fun painter(id: Int): Painter = painterResource(id)

    @Composable
    fun load(id: Int): Painter = painterResource(id)
}
