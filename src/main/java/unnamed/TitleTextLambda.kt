package unnamed

import androidx.compose.runtime.Composable

object TitleTextLambda {
    @Composable
    fun Content() {
        // The title string is fixed; no parameter lets callers change it.
        Text(
            text = "An App Activity"
        )
    }
}
