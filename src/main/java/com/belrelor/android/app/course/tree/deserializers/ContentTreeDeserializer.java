/*
 * Builds a ContentTree from a response whose "objects" array contains the tree record, identified
 * by "module_id" equal to "unitree". That record holds an id, a version and a "data" string, which
 * is itself JSON text. The data is parsed a second time and handed to the injected node
 * deserializer to build the node hierarchy. The nodes are then walked once to index them by
 * content item id. Any missing piece, from the array to the version, throws JsonParseException.
 */
package com.belrelor.android.app.course.tree.deserializers;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;
import java.util.Stack;

import unnamed.ContentTree;
import unnamed.ContentTreeNode;
import unnamed.JsonAccessors;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;

public class ContentTreeDeserializer implements JsonDeserializer<ContentTree> {

    /**
     * Supplied by the caller. ContentTreeNodeDeserializer fits, since it turns the root data
     * object into a linked node hierarchy.
     */
    private JsonDeserializer<ContentTreeNode> nodeDeserializer;

    public ContentTreeDeserializer(JsonDeserializer<ContentTreeNode> nodeDeserializer) {
        this.nodeDeserializer = nodeDeserializer;
    }

    @Override
    public ContentTree deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        JsonObject contentTreeObject = json.getAsJsonObject();
        if (contentTreeObject == null) {
            throw new JsonParseException("Unable to retrieve tree data object: " + json);
        }

        JsonArray objectsArray = JsonAccessors.getArray(contentTreeObject, "objects", null);
        if (objectsArray == null) {
            throw new JsonParseException("Missing 'objects' array: " + json);
        }

        // Find the object with "module_id": "unitree"
        JsonObject treeObject = null;
        // The first matching element wins; later records with "module_id" "unitree" are ignored,
        // and non-object elements are skipped.
        for (int j = 0; j < objectsArray.size(); ++j) {
            JsonObject candidateObject = JsonAccessors.getArrayObject(objectsArray, j, null);
            if (candidateObject != null && "unitree".equals(JsonAccessors.getString(candidateObject, "module_id", null))) {
                treeObject = candidateObject;
                break;
            }
        }
        if (treeObject == null) {
            throw new JsonParseException("No object with \"module_id\"=\"unitree\" in 'objects' array : " + json);
        }

        // Retrieve the remaining properties
        String id = JsonAccessors.getString(treeObject, "id", null);
        if (id == null) {
            throw new JsonParseException("Missing tree 'id' property : " + json);
        }
        // "data" is read as a string, not as a nested object, because it holds serialized JSON
        // that is parsed below. The raw string is also kept in the returned tree.
        String treeDataStr = JsonAccessors.getString(treeObject, "data", null);
        if (treeDataStr == null) {
            throw new JsonParseException("Missing 'data' property : " + json);
        }
        // -1 serves as the missing marker, so a record whose version really is -1 is rejected too.
        int version = JsonAccessors.getInt(treeObject, "version", -1);
        if (version == -1) {
            throw new JsonParseException("Missing 'version' property from tree json: " + json);
        }

        // Parse the data string into a json tree
        JsonObject actualDataJson = JsonAccessors.parseObject(treeDataStr);
        if (actualDataJson == null) {
            throw new JsonParseException("Cannot parse the 'data' property string into a valid json object: " + json);
        }
        // The node deserializer is called directly rather than through context, so no registered
        // adapter lookup takes place.
        ContentTreeNode treeRootNode = nodeDeserializer.deserialize(actualDataJson, ContentTreeNode.class, context);

        // Create a map of all of the tree nodes
        Map<String, ContentTreeNode> nodeMap = new HashMap<>();
        {
            // An explicit stack is used instead of recursion. For example, a root A with children
            // B and C is processed as A, then C, then B, and all three end up in the map.
            Stack<ContentTreeNode> traversalStack = new Stack<>();
            traversalStack.push(treeRootNode);
            while (!traversalStack.empty()) {
                ContentTreeNode traversedNode = traversalStack.pop();
                traversalStack.addAll(traversedNode.getChildren());
                // Nodes are keyed by content item id. If two nodes share an id, the one popped
                // later replaces the earlier entry, so only one of them can be looked up.
                nodeMap.put(traversedNode.getContentItem().getId(), traversedNode);
            }
        }

        return new ContentTree(treeDataStr, id, version, treeRootNode, nodeMap);
    }
}
