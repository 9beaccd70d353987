/*
 * Wraps content in a SharedPreferenceScreen with a submit footer; while busy an enabled button
 * stays highlighted but cannot be clicked.
 */
package unnamed

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable

@Composable
fun PreferenceScreenButtonLayout(
    buttonText: String,
    enabled: Boolean,
    isBusy: Boolean,
    onSubmit: () -> Unit,
    content: @Composable ColumnScope.() -> Unit
) {
    SharedPreferenceScreen(
        footer = {
            PreferenceScreenButtonFooter(
                text = buttonText,
                isEnabled = enabled && !isBusy,
                isHighlighted = enabled,
                onClick = onSubmit
            )
        },
        content = content
    )
}
