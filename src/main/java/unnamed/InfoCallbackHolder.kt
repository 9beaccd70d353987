package unnamed

import androidx.compose.ui.platform.InspectorInfo

/** Base class that holds an info callback. */
abstract class InfoCallbackHolder(
    private val info: (InspectorInfo) -> Unit
) {
}
