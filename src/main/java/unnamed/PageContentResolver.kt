package unnamed

import com.belrelor.android.app.course.tree.models.ContentItemType

fun CourseTree.getPageTitle(pageId: String): String {
    val contentWrapper = nodes[pageId]
    val item = contentWrapper?.parent
    // Branch order matters: the grandparent check must come before the plain parent check, which
    // would match first. A missing page gives an empty string.
    return when {
        // The parent is a FOLDER without an item id: use the page's own lineage id
        item?.content?.type == ContentItemType.FOLDER && item.content.itemId.isEmpty() ->
            contentWrapper?.content?.lineageId

        // The parent and the grandparent are both FOLDERs with item ids: use the grandparent's lineage id
        item?.content?.type == ContentItemType.FOLDER && item.content.itemId.isNotEmpty() &&
                item.parent?.content?.type == ContentItemType.FOLDER &&
                !item.parent?.content?.itemId.isNullOrEmpty()
        -> item.parent?.content?.lineageId.orEmpty()

        // The parent is a FOLDER with an item id: use the parent's lineage id
        item?.content?.type == ContentItemType.FOLDER && item.content.itemId.isNotEmpty() ->
            item.content.lineageId

        // Otherwise use the page's own lineage id
        else ->
            contentWrapper?.content?.lineageId.orEmpty()
    }.orEmpty()
}

/** The page-title lookup for callers that name it through an object. */
object PageContentResolver {
    fun getPageTitle(tree: CourseTree, pageId: String): String = tree.getPageTitle(pageId)
}
