package com.belrelor.android.app.course.tree.deserializers;

import com.google.gson.d;
import com.google.gson.e;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;
import java.util.Stack;

import unnamed.ContentTree;
import unnamed.ContentTreeNode;
import unnamed.JsonUtils;
import unnamed.gh1;
import unnamed.lh1;
import unnamed.qh1;
import unnamed.rh1;

/**
 * Builds a ContentTree from the entry in 'objects' whose module_id is "unitree". Its 'data' field
 * holds the tree as a JSON string.
 */
public class ContentTreeDeserializer implements e<ContentTree> {

    private e<ContentTreeNode> nodeDeserializer;

    public ContentTreeDeserializer(e<ContentTreeNode> nodeDeserializer) {
        this.nodeDeserializer = nodeDeserializer;
    }

    @Override
    public ContentTree deserialize(lh1 json, Type typeOfT, d context) throws rh1 {
        qh1 contentTreeObject = json.m();
        if (contentTreeObject == null) {
            throw new rh1("Unable to retrieve tree data object: " + json);
        }

        gh1 objectsArray = JsonUtils.getJsonArray(contentTreeObject, "objects", null);
        if (objectsArray == null) {
            throw new rh1("Missing 'objects' array: " + json);
        }

        // Find the object with "module_id": "unitree"
        qh1 treeObject = null;
        // Only the first matching entry is used; entries that are not JSON objects are skipped.
        for (int j = 0; j < objectsArray.size(); ++j) {
            qh1 candidateObject = JsonUtils.getJsonObject(objectsArray, j, null);
            if (candidateObject != null && "unitree".equals(JsonUtils.getString(candidateObject, "module_id", null))) {
                treeObject = candidateObject;
                break;
            }
        }
        if (treeObject == null) {
            throw new rh1("No object with \"module_id\"=\"unitree\" in 'objects' array : " + json);
        }

        // Retrieve the remaining properties
        String id = JsonUtils.getString(treeObject, "id", null);
        if (id == null) {
            throw new rh1("Missing tree 'id' property : " + json);
        }
        String treeDataStr = JsonUtils.getString(treeObject, "data", null);
        if (treeDataStr == null) {
            throw new rh1("Missing 'data' property : " + json);
        }
        // -1 doubles as the missing marker, so a version of -1 is rejected as absent.
        int version = JsonUtils.getInt(treeObject, "version", -1);
        if (version == -1) {
            throw new rh1("Missing 'version' property from tree json: " + json);
        }

        // Parse the data string into a json tree
        qh1 actualDataJson = JsonUtils.parseJsonObject(treeDataStr);
        if (actualDataJson == null) {
            throw new rh1("Cannot parse the 'data' property string into a valid json object: " + json);
        }
        // The node deserializer gets the parsed data object. The raw string is still kept in the
        // ContentTree.
        ContentTreeNode treeRootNode = nodeDeserializer.deserialize(actualDataJson, ContentTreeNode.class, context);

        // Create a map of all of the tree nodes
        Map<String, ContentTreeNode> nodeMap = new HashMap<>();
        {
            // Depth-first walk with an explicit stack that indexes every node by its content item
            // id. If two nodes share an id, the one popped last replaces the earlier entry.
            Stack<ContentTreeNode> traversalStack = new Stack<>();
            traversalStack.push(treeRootNode);
            while (!traversalStack.empty()) {
                ContentTreeNode traversedNode = traversalStack.pop();
                traversalStack.addAll(traversedNode.getChildren());
                nodeMap.put(traversedNode.getContentItem().getId(), traversedNode);
            }
        }

        return new ContentTree(treeDataStr, id, version, treeRootNode, nodeMap);
    }
}
