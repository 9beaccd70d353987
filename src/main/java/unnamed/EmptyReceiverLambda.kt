package unnamed

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable

object EmptyReceiverLambda {
    /**
     * Draws nothing; the RowScope receiver lets it run inside emptyReceiverLambda.
     */
    @Composable
    fun RowScope.Content() {
    }
}
