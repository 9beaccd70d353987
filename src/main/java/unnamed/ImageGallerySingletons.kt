/*
 * Holds two fixed composable lambdas: one shows the "Image Gallery" title text, and the other
 * shows a back-arrow icon labelled "Back".
 */
package unnamed

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

internal object ImageGallerySingletons {
  val titleLambda: @Composable () -> Unit = { Text("Image Gallery") }

  val backLambda: @Composable () -> Unit = { Icon(Icons.Default.ArrowBack, contentDescription = "Back") }
}
