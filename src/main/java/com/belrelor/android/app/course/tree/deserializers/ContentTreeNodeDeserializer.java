/*
 * Converts a nested JSON content item into a tree of ContentTreeNode objects, with each node
 * linked to its parent. Items of type "module_item" become leaves whose type comes from their
 * module_id. Items of type "folder" or "module_item_folder" become FOLDER nodes whose "children"
 * array is walked recursively. Any other or missing item_type yields null, and parents drop such
 * children, so unsupported branches vanish from the tree.
 */
package com.belrelor.android.app.course.tree.deserializers;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.belrelor.android.app.course.tree.models.ContentItemType;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import unnamed.ContentItem;
import unnamed.ContentTreeNode;
import unnamed.JsonAccessors;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;

public class ContentTreeNodeDeserializer implements JsonDeserializer<ContentTreeNode> {

    /**
     * Recursive step: recursion depth equals the nesting depth of the JSON. A null object, a
     * missing item_type or an unknown item_type returns null instead of throwing.
     */
    private ContentTreeNode buildNode(ContentTreeNode parent, JsonObject contentItemObject) {
        if (contentItemObject == null) {
            return null;
        }

        String itemType = JsonAccessors.getString(contentItemObject, "item_type", null);
        // A missing id becomes an empty string, so several id-less items share the same key when
        // ContentTreeDeserializer indexes them.
        String id = JsonAccessors.getString(contentItemObject, "id", "");
        String title;
        JsonArray children;
        List<ContentTreeNode> nodeChildren = new ArrayList<>();
        // Stays UNSUPPORTED for a module item without a module_id, since fromServerName is only
        // consulted when one is present.
        ContentItemType contentItemType = ContentItemType.UNSUPPORTED;

        // Process the item based on its item_type
        if (itemType == null) {
            return null;
        } else if ("module_item".equals(itemType)) {
            title = JsonAccessors.getString(contentItemObject, "display_name", "");
            // Module items are leaves: any "children" they carry is not read.
            children = new JsonArray(); // empty
            String moduleId = JsonAccessors.getString(contentItemObject, "module_id", null);
            if (moduleId != null) {
                contentItemType = ContentItemType.fromServerName(moduleId);
            }
        } else if ("module_item_folder".equals(itemType) || "folder".equals(itemType)) {
            title = JsonAccessors.getString(contentItemObject, "title", "");
            // A folder without a "children" array gets null here and ends up with no children.
            children = JsonAccessors.getArray(contentItemObject, "children", null);
            contentItemType = ContentItemType.FOLDER;
        } else {
            return null;
        }

        // Recursively, deserialize to build the tree
        ContentTreeNode parsedNode = new ContentTreeNode(
                parent,
                nodeChildren,
                new ContentItem(contentItemType, id, title, null, null, null, null)
        );
        // The node is created with the still-empty children list, and children are appended to
        // that same list afterwards. This ordering lets each child receive the finished parent
        // object as its parent reference.
        if (children != null) {
            for (int i = 0, size = children.size(); i < size; ++i) {
                // A non-object element yields null from getArrayObject. buildNode then returns
                // null for it, and the child is skipped.
                ContentTreeNode childNode = buildNode(parsedNode, JsonAccessors.getArrayObject(children, i, null));
                if (childNode != null) {
                    nodeChildren.add(childNode);
                }
            }
        }
        return parsedNode;
    }

    @Override
    public ContentTreeNode deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        JsonObject contentItemObject = json.getAsJsonObject();
        if (contentItemObject == null) {
            throw new JsonParseException("Unable to retrieve tree data object: " + json);
        }

        // The root gets a null parent. If the root's item_type is missing or unsupported, null is
        // returned rather than an exception.
        return buildNode(null, contentItemObject);
    }

}
