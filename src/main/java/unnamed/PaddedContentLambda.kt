/*
 * Fills the body slot with a childless Box whose only setting is the padding the caller passes in.
 */
package unnamed

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

object PaddedContentLambda {
    @Composable
    fun Content(paddingValues: androidx.compose.foundation.layout.PaddingValues) {
        Box(
            modifier = Modifier.padding(
                paddingValues = paddingValues
            )
        )
    }
}
