package unnamed

import androidx.compose.runtime.Composable

object EmptyReceiverLambda {
    /**
     * Draws nothing; the FlexScope receiver lets it run inside emptyReceiverLambda.
     */
    @Composable
    fun FlexScope.Content() {
    }
}
