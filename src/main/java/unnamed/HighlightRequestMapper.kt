package unnamed

/** A page note as the highlight API takes it when it is created. */
object HighlightRequestMapper {
    /**
     * The note's selection in its block (the block's own id, after the page's "::" prefix), its kind
     * and note text, under [versionId], the page's module item id; without one, the note's own.
     */
    @JvmStatic
    fun toRequest(note: PageNote, versionId: String?): HighlightRequest = HighlightRequest(
        isPinnedToNotebook = note.isPinned,
        highlightDetails = listOf(
            HighlightDetail(note.offsetWithinBlock, note.blockIdValue.substringAfterLast("::"), note.highlightedText)
        ),
        highlightType = note.type.serverName,
        contentId = versionId ?: note.moduleItemId,
        noteText = note.noteText,
    )
}
