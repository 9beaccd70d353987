package unnamed;

import com.belrelor.android.app.course.tree.models.ContentItemType;

import java.util.Map;

/**
 * The course content tree: its root node and every node by item id (the root also under "").
 * Callers reach the map under several names (map, nodes, nodeMap, nodesById).
 */
public class CourseTree {
    private final CourseTreeNode root;
    private final Map<String, CourseTreeNode> nodes;

    public CourseTree(CourseTreeNode root, Map<String, CourseTreeNode> nodes) {
        this.root = root;
        this.nodes = nodes;
    }

    public CourseTreeNode getRoot() {
        return root;
    }

    public CourseTreeNode getRootNode() {
        return root;
    }

    public Map<String, CourseTreeNode> getNodes() {
        return nodes;
    }

    public Map<String, CourseTreeNode> getMap() {
        return nodes;
    }

    public Map<String, CourseTreeNode> getNodeMap() {
        return nodes;
    }

    public Map<String, CourseTreeNode> nodesById() {
        return nodes;
    }

    public Map<String, CourseTreeNode> presentationsById() {
        return nodes;
    }

    /** The node with this item id, or null. */
    public CourseTreeNode findNode(String id) {
        return id == null ? null : nodes.get(id);
    }

    /** The content item with this item id, or null. */
    public ContentItem findItem(String id) {
        CourseTreeNode node = findNode(id);
        return node == null ? null : node.getItem();
    }

    /** The type of the item with this id, or null when the tree has no such item. */
    public ContentItemType typeFor(String id) {
        ContentItem item = findItem(id);
        return item == null ? null : item.getType();
    }

    /** The same, under the name the module list builder calls. */
    public ContentItemType getItemType(String id) {
        return typeFor(id);
    }

    /** The tree's version hash: the root item's hash. */
    public String getHash() {
        return root.getItem().getHash();
    }
}
