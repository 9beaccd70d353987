package unnamed

/**
 * Groups content items by their parent's lineage id, each group in sibling order (items without
 * an order index last). The root (no parent id) is in no group.
 */
open class ParentToChildMapper {
    open fun map(items: Set<ContentItem>): Map<String, List<ContentItem>> =
        items.filter { it.parentId != null }
            .groupBy { it.parentId!! }
            .mapValues { (_, children) -> children.sortedBy { it.siblingOrderIndex ?: Int.MAX_VALUE } }
}
