package unnamed

import android.widget.ImageView
import androidx.annotation.DrawableRes
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView

/** One drawable of the design gallery: its id and the file name shown under it. */
data class ImageResource(@DrawableRes val id: Int, val name: String)

/**
 * The design gallery's list: each drawable drawn by an ImageView (so shapes and layer lists show
 * as well as pictures and vectors), with its file name below.
 */
@Composable
fun ImageGallery(images: List<ImageResource>) {
    LazyColumn {
        items(images) { image ->
            Column(Modifier.padding(16.dp)) {
                AndroidView(
                    factory = { ImageView(it) },
                    update = { it.setImageResource(image.id); it.contentDescription = image.name },
                    modifier = Modifier.size(96.dp),
                )
                Text(image.name)
            }
        }
    }
}
