package unnamed

/**
 * Value pairing a block id with start and end offsets for a highlight.
 */
data class TtsHighlight(
    val blockId: String,
    val start: Int,
    val end: Int,
)
