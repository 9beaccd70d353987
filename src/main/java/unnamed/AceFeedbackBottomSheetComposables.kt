package unnamed

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

/**
 * The object builds the lambda once, and every caller shares it.
 */
internal object AceFeedbackBottomSheetComposables {

    // Label of the close button in the feedback bottom sheet
    val closeIconLambda: @Composable RowScope.() -> Unit = {
        Text(
            text = ComposeResources.string(
                id = StringIds.close
            ),
        )
    }
}
