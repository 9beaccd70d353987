/*
 * Reads a page's notes from the "objects" array of a JSON object and builds one PageNote per
 * element with PageNote.Builder. It uses the same keys and defaults as
 * AddNotesResponseDeserializer. A missing or empty array is logged and yields a new empty list
 * instead of an error; only a non-object root throws. The returned list keeps the array's order.
 */
package com.belrelor.android.app.course.pages.deserializers;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.belrelor.android.app.course.pages.models.FeedbackType;
import com.belrelor.android.app.logging.Logger;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import unnamed.JsonAccessors;
import unnamed.PageNote;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;

/**
 * Deserializes the notes of a page
 */

public class PageNotesDeserializer implements JsonDeserializer<List<PageNote>> {
    /**
     * Log tag used when the objects array is absent or empty.
     */
    private static final String TAG = "PageNotesDeserializer";

    @Override
    public List<PageNote> deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        JsonObject jsonObject = json.getAsJsonObject();
        if (jsonObject == null) {
            throw new JsonParseException("Unable to parse element into json object: " + json);
        }

        JsonArray objectArray = JsonAccessors.getArray(jsonObject, "objects", null);
        // Both the absent and the empty case return a fresh mutable list, so callers never receive
        // null.
        if (objectArray == null || objectArray.size() == 0) {
            Logger.log(TAG, "objects property is null or empty");
            return new ArrayList<>();
        }

        // Sized to the array length, since at most one note is added per element.
        List<PageNote> notes = new ArrayList<>(objectArray.size());

        for (int i = 0; i < objectArray.size(); i++) {
            // A null default is passed here. An element that is not an object is therefore handed
            // on as null to the accessors below.
            JsonObject noteObject = JsonAccessors.getArrayObject(objectArray, i, null);
            // Per-note defaults match AddNotesResponseDeserializer: null for id and block_id, an
            // empty string for the other strings, 0 for numbers and false for flags.
            String id = JsonAccessors.getString(noteObject, "id", null);
            String blockId = JsonAccessors.getString(noteObject, "block_id", null);
            FeedbackType feedbackType = FeedbackType.fromString(JsonAccessors.getString(noteObject, "feedback_type", ""));
            String moduleItemId = JsonAccessors.getString(noteObject, "module_item_id", "");
            String selectedText = JsonAccessors.getString(noteObject, "selected_text", "");
            int selectedTextLength = JsonAccessors.getInt(noteObject, "selected_text_length", 0);
            int offset = JsonAccessors.getInt(noteObject, "offset", 0);
            boolean isHighlight = JsonAccessors.getBoolean(noteObject, "is_highlight", false);
            boolean isPinnedToNotebook = JsonAccessors.getBoolean(noteObject, "is_pinned_to_notebook", false);
            // Notes are appended in index order, so note i of the list corresponds to element i of
            // "objects".
            notes.add(new PageNote.Builder()
                    .id(id)
                    .blockId(blockId)
                    .feedbackType(feedbackType)
                    .moduleItemId(moduleItemId)
                    .selectedText(selectedText)
                    .selectedTextLength(selectedTextLength)
                    .offset(offset)
                    .isHighlight(isHighlight)
                    .isPinnedToNotebook(isPinnedToNotebook)
                    .build());
        }

        return notes;
    }
}
