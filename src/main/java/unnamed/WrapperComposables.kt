package unnamed

import androidx.compose.runtime.Composable

/**
 * Empty composable content.
 */
val wrapperContent: @Composable () -> Unit = {}
