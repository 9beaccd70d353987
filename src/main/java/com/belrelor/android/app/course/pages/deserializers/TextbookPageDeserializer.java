/*
 * Turns a textbook response into a TextbookPage, using only the first element of the "objects"
 * array. The page id is the last path segment of its "page" string, and "content" is copied as is.
 * Each key of "module_items" becomes one ContentItem, numbered from 0 in the order the keys are
 * iterated. Any missing required field aborts the whole parse with a JsonParseException, so no
 * partial page is ever returned.
 */
package com.belrelor.android.app.course.pages.deserializers;

import com.belrelor.android.app.course.tree.models.ContentItemType;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import unnamed.JsonAccessors;
import unnamed.ContentItem;
import com.google.gson.JsonParseException;
import unnamed.TextbookPage;
import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

//This class deserializes a textbook JSON response to a TextbookPage object.
public class TextbookPageDeserializer implements JsonDeserializer<TextbookPage> {

    /**
     * Reads only the first entry of the 'objects' array and ignores any later ones. Throws JsonParseException
     * whenever a required field is missing.
     */
    @Override
    public TextbookPage deserialize(JsonElement json, Type type, JsonDeserializationContext context) throws JsonParseException {
        List<ContentItem> contentItemList = new ArrayList<>();
        JsonObject jsonObject = json.getAsJsonObject();

        if (jsonObject == null) {
            throw new JsonParseException("Unable to parse element into json object: " + json);
        }

        // A null default means an absent "objects" key shows up as null and is rejected just
        // below, together with an empty array.
        JsonArray objectArray = JsonAccessors.getArray(jsonObject, "objects", null);

        if (objectArray == null || objectArray.size() == 0) {
            throw new JsonParseException("objects property is null or empty: " + json);
        }

        // Only advanced for entries that actually produce a ContentItem, so positions stay
        // gap-free even when entries are skipped.
        int modulePosition = 0;
        JsonObject firstObject = JsonAccessors.getArrayObject(objectArray, 0, null);
        String id = JsonAccessors.getString(firstObject, "page", null);

        if (id == null) {
            throw new JsonParseException("Unable to retrieve 'page' property: " + json);
        } else {
            // Keeps only the text after the last slash, so "courses/7/pages/intro" becomes "intro"
            // and a value with no slash is kept whole; String.split drops trailing empty pieces,
            // so "pages/intro/" also yields "intro".
            String[] urlParts = id.split("/");
            id = urlParts[urlParts.length - 1];
        }

        String content = JsonAccessors.getString(firstObject, "content", null);

        if (content == null) {
            throw new JsonParseException("Unable to retrieve 'content' property: " + json);
        }

        JsonObject moduleJSONObject = JsonAccessors.getObject(firstObject, "module_items", null);

        if (moduleJSONObject == null) {
            throw new JsonParseException("Unable to retrieve module_items property: " + json);
        }

        // Declared outside the loop but reset for every module item below, so one item's type
        // never carries over to the next.
        ContentItemType contentItemType = ContentItemType.UNSUPPORTED;

        // Positions follow the order keySet returns the keys; an empty module_items object gives
        // an empty content list rather than an error.
        for (String moduleId : moduleJSONObject.keySet()) {
            JsonObject moduleItem = JsonAccessors.getObject(moduleJSONObject, moduleId, null);

            // Keys whose value getObject does not return as an object are skipped before
            // modulePosition is incremented.
            if (moduleItem == null) {
                continue;
            }

            String displayName = JsonAccessors.getString(moduleItem, "display_name", "");
            String moduleType = JsonAccessors.getString(moduleItem, "module_id", null);
            // An item with no "module_id" stays UNSUPPORTED; only a present module_id is mapped
            // through fromServerName.
            contentItemType = ContentItemType.UNSUPPORTED;

            if (moduleType != null) {
                contentItemType = ContentItemType.fromServerName(moduleType);
            }

            // The module_items key is passed as the second, third and fourth arguments, and
            // modulePosition records this item's index in the list.
            ContentItem contentItem = new ContentItem(contentItemType, moduleId, moduleId,
                    moduleId, displayName, null, null, modulePosition, null, "", null);
            contentItemList.add(contentItem);

            modulePosition++;
        }

        return new TextbookPage.Builder()
                .id(id)
                .content(content)
                .contentItems(contentItemList)
                .build();
    }
}
