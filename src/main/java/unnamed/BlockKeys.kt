package unnamed

/** The keys of a page's blocks. */
object BlockKeys {
    /** The block an in-page anchor jumps to: the block id the page maps it to, or the anchor itself. */
    @JvmStatic
    fun create(blockId: String?, anchor: String): String = blockId ?: anchor
}
