package unnamed

import androidx.compose.runtime.Composable

/**
 * Emits [content] as it is; no platform-specific theming is applied here.
 */
@Composable
fun PlatformMaterialTheme(content: @Composable () -> Unit) {
    // Calls content once in the caller's composition and provides no local values.
    content()
}
