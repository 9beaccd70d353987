package unnamed

import kotlinx.coroutines.flow.StateFlow

/**
 * What a native page's inline previews follow as it is read: the scale their text is drawn at.
 */
typealias PageAnalytics = StateFlow<Float>
