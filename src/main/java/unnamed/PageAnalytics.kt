package unnamed

/**
 * What a native page's inline previews follow as it is read: the scale their text is drawn at.
 */
typealias PageAnalytics = OptInValue<Float>
