package unnamed

import androidx.compose.runtime.Composable

/** Material 3's Text under the names the button labels call it by. */
object TextComposables {
    @Composable
    fun text(text: String) = androidx.compose.material3.Text(text)

    @Composable
    fun Text(text: String) = androidx.compose.material3.Text(text)
}
