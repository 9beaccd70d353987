/*
 * Shows the fixed title text that titleLambda puts in the app bar.
 */
package unnamed

import androidx.compose.runtime.Composable
import androidx.compose.material3.Text

object TitleTextLambda {
    @Composable
    fun Content() {
        Text(
            text = "An App Activity"
        )
    }
}
