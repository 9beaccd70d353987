package unnamed

/** Updates of a page's blocks from the course's content state. */
object PageContentUpdates {
    /**
     * Marks answered the module item blocks whose ids the manager now counts as answered: each old
     * block goes to [onBlockReplaced] before a copy with the flag set replaces it, and the new
     * content goes to [onContentUpdated] when any block changed. Returns the changed block ids.
     */
    @JvmStatic
    fun collectUpdatedBlockIds(
        content: ParsedPageContent,
        contentStateManager: ContentStateManager,
        onBlockReplaced: (ContentBlock) -> Unit,
        onContentUpdated: (ParsedPageContent) -> Unit,
    ): List<String> {
        val answeredIds = contentStateManager.getAnsweredIds()
        val blocks = LinkedHashMap(content.blocks)
        val changedIds = ArrayList<String>()
        for (block in content.blocks.values) {
            val data = block.content as? BlockModuleData ?: continue
            if (data.isAnswered || data.moduleItemId !in answeredIds) continue
            onBlockReplaced(block)
            blocks[block.id] = block.copy(content = data.copy(isAnswered = true))
            changedIds.add(block.id)
        }
        if (changedIds.isNotEmpty()) {
            onContentUpdated(content.copy(contentBlocks = blocks).also { it.title = content.title })
        }
        return changedIds
    }
}
