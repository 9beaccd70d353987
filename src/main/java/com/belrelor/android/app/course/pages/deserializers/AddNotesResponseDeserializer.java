/*
 * Turns a single note JSON object into a PageNote through PageNote.Builder. It reads the same
 * keys, with the same defaults, that PageNotesDeserializer reads for each element of its list.
 * Only a non-object input is rejected; every missing key falls back to a default instead of
 * failing.
 */
package com.belrelor.android.app.course.pages.deserializers;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.belrelor.android.app.course.pages.models.FeedbackType;

import java.lang.reflect.Type;

import unnamed.JsonAccessors;
import unnamed.PageNote;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;

public class AddNotesResponseDeserializer implements JsonDeserializer<PageNote> {
    @Override
    public PageNote deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        JsonObject jsonObject = json.getAsJsonObject();
        if (jsonObject == null) {
            throw new JsonParseException("Unable to parse element into json object: " + json);
        }
        // id and block_id default to null, while the other string fields below default to an empty
        // string. A note lacking these keys is still built.
        String id = JsonAccessors.getString(jsonObject, "id", null);
        String blockId = JsonAccessors.getString(jsonObject, "block_id", null);
        // A missing feedback_type reaches FeedbackType.fromString as an empty string, so that
        // method's handling of unknown names decides the resulting type.
        FeedbackType feedbackType = FeedbackType.fromString(JsonAccessors.getString(jsonObject, "feedback_type", ""));
        String moduleItemId = JsonAccessors.getString(jsonObject, "module_item_id", "");
        String selectedText = JsonAccessors.getString(jsonObject, "selected_text", "");
        // Missing numeric fields become 0 and missing flags become false.
        int selectedTextLength = JsonAccessors.getInt(jsonObject, "selected_text_length", 0);
        int offset = JsonAccessors.getInt(jsonObject, "offset", 0);
        boolean isHighlight = JsonAccessors.getBoolean(jsonObject, "is_highlight", false);
        boolean isPinnedToNotebook = JsonAccessors.getBoolean(jsonObject, "is_pinned_to_notebook", false);
        return new PageNote.Builder()
                .id(id)
                .blockId(blockId)
                .feedbackType(feedbackType)
                .moduleItemId(moduleItemId)
                .selectedText(selectedText)
                .selectedTextLength(selectedTextLength)
                .offset(offset)
                .isHighlight(isHighlight)
                .isPinnedToNotebook(isPinnedToNotebook)
                .build();
    }
}
