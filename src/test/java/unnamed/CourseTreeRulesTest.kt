/*
 * Exercises TreeBuilder, PageContentResolver and IdMapperHelper on small item sets. The item
 * helper derives every field from the id, so parents are named by lineage strings like lin-f and
 * hashes read h-<id>, which keeps expected values traceable. Items go in as a set, so sibling
 * order can only come from each item's order field.
 */
package unnamed

import com.belrelor.android.app.course.tree.models.ContentItemType
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The course tree is built from the flat item list the server sends: the root is the item without a
 * parent, children hang under their parent's lineage id in sibling order, and every node is found by
 * item id.
 */
@RunWith(RobolectricTestRunner::class)
class CourseTreeRulesTest {
    /**
     * For id x this gives content id c-x, title "title x", lineage lin-x and hash h-x, with parent
     * and order as passed.
     */
    private fun item(type: ContentItemType, id: String, parent: String?, order: Int?) =
        ContentItem(type, id, id, "c-$id", "title $id", parent, "lin-$id", order, null, "h-$id", null)

    private val builder = TreeBuilder(ParentToChildMapper(), NodeTreeBuilder())

    @Test
    fun buildsTheTreeInSiblingOrderAndFindsEveryNode() {
        // p2 is listed before p1 and the root sits mid-set, yet the folder must list p1 then p2 by
        // order value.
        val items = setOf(
            item(ContentItemType.PAGE, "p2", "lin-f", 2),
            item(ContentItemType.FOLDER, "f", "lin-root", 0),
            item(ContentItemType.FOLDER, "root", null, null),
            item(ContentItemType.PAGE, "p1", "lin-f", 1),
            item(ContentItemType.QUESTION, "q", "lin-p1", 0),
        )

        val tree = builder.buildTree(items)

        assertEquals("root", tree.root.item.itemId)
        // An empty id finds the root node.
        assertSame(tree.root, tree.findNode(""))
        val folder = tree.root.children.single()
        assertEquals(listOf("p1", "p2"), folder.children.map { it.item.itemId })
        assertSame(folder, tree.findNode("p1")!!.parent)
        assertEquals(ContentItemType.QUESTION, tree.typeFor("q"))
        // The tree's hash is the root item's hash.
        assertEquals("h-root", tree.hash)
        assertNull(tree.findItem("missing"))
    }

    @Test
    fun anEmptyListGivesAnEmptyFolderRoot() {
        // With no items the builder still returns a root: a folder with no children.
        val tree = builder.buildTree(emptySet())

        assertEquals(ContentItemType.FOLDER, tree.root.item.type)
        assertEquals(0, tree.root.children.size)
    }

    @Test
    fun thePageTitleIsTheLineageOfTheNearestNamedFolder() {
        val tree = builder.buildTree(
            setOf(
                item(ContentItemType.FOLDER, "root", null, null).copy(id = "", lineageId = "lin-root"),
                item(ContentItemType.FOLDER, "f", "lin-root", 0),
                item(ContentItemType.PAGE, "p", "lin-f", 0),
            )
        )

        // Per the test's name, the title is the lineage of p's nearest named folder, f. An unknown
        // item id gives an empty string.
        assertEquals("lin-f", PageContentResolver.getPageTitle(tree, "p"))
        assertEquals("", PageContentResolver.getPageTitle(tree, "missing"))
    }

    @Test
    fun contentIdsResolveToTheirItemAndStandForThemselvesOtherwise() {
        // The map has one entry, c-1 to 1, and the hash "hash".
        val map = IdMapperHelper().mapIds(ContentIdMapResponse(ContentMappings().apply { put("c-1", "1") }, "hash"))

        assertEquals("1", map.resolve("c-1"))
        // An unmapped content id resolves to itself.
        assertEquals("c-9", map.resolve("c-9"))
        assertEquals("hash", map.hash)
        // c-1 counts as a content item id, and the numeric 12 does not.
        assertEquals(true, ContentIdMap.isContentItemId("c-1"))
        assertEquals(false, ContentIdMap.isContentItemId("12"))
    }
}
