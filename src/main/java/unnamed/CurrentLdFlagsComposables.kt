/*
 * Holds fixed composable lambdas that render the title and text labels for a flags screen, kept as
 * values so callers can pass them straight into composable slots. Lambdas typed with a RowScope or
 * LazyItemScope receiver can only be invoked inside that scope, while the untyped ones fit any
 * composable slot. They share no state and need no call order.
 */
package unnamed

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import com.belrelor.android.app.util.BuildUtils

internal object CurrentLdFlagsComposables {
    val currentLdFlagsTitle = @Composable {
        Text(
            buildAnnotatedString {
                append("Current LD Flags ")
                // Only the appended flavor name is drawn red; the prefix keeps the default Text
                // style, and its trailing space separates the two parts.
                withStyle(
                    style = SpanStyle(
                        color = Color.Red
                    )
                ) {
                    append(BuildUtils.getFlavor().name)
                }
            }
        )
    }

    val searchByKeyLabel = @Composable {
        Text(
            "Search by key"
        )
    }

    val enableOverrideModeLabel: @Composable (RowScope.() -> Unit) = {
        Text(
            "Enable Override Mode"
        )
    }

    val resetAllOverridesLabel: @Composable (RowScope.() -> Unit) = {
        Text(
            "Reset All Overrides"
        )
    }
    /**
     * Copying the theme's bodySmall style changes only its color to blue and keeps its other
     * attributes; the 16dp padding applies on all four sides.
     */
    val copyHintItem: @Composable (LazyItemScope.() -> Unit) = {
        Text(
            text = "Double-tap to copy the value to the clipboard.",
            style = MaterialTheme.typography.bodySmall.copy(
                color = Color.Blue
            ),
            modifier = Modifier.padding(16.dp)
        )
    }
    val overrideValueLabel = @Composable {
        Text(
            "Override value"
        )
    }

    val applyButtonLabel: @Composable (RowScope.() -> Unit) = {
        Text("Apply")
    }
    val resetButtonLabel: @Composable (RowScope.() -> Unit) = {
        Text("Reset")
    }
}
