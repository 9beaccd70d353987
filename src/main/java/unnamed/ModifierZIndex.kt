package unnamed

import androidx.compose.ui.Modifier
import androidx.compose.ui.ZIndexElement

/**
 * Higher values draw above siblings within the same parent.
 */
fun Modifier.zIndex(zIndex: Float): Modifier = then(ZIndexElement(zIndex))
