package unnamed

import androidx.compose.ui.platform.InspectorInfo

/** What a modifier shows the layout inspector, under the name its holders use. */
typealias ItemInfo = InspectorInfo
