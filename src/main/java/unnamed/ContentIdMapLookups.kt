package unnamed

/**
 * The content id of a tree item (a module item id), the reverse of [ContentIdMap.resolve]; null
 * when no content id maps to it.
 */
operator fun ContentIdMap.get(itemId: String): String? =
    nodeIdsByContentId().entries.firstOrNull { it.value == itemId }?.key
