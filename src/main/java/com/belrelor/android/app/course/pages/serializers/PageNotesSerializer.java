/*
 * Writes a PageNote as a JSON object with its block id, feedback type by server name, highlight
 * and pin flags, module item id, offset and selected text. An empty "text" property is always
 * added. The note's id and selected text length are not written.
 */
package com.belrelor.android.app.course.pages.serializers;

import java.lang.reflect.Type;

import unnamed.PageNote;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

/**
 * Serializes a page note into a json object
 */

public class PageNotesSerializer implements JsonSerializer<PageNote> {
    @Override
    public JsonElement serialize(PageNote src, Type typeOfSrc, JsonSerializationContext context) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("block_id", src.getBlockId());
        // getServerName is called on the feedback type, so the note must carry a non-null
        // FeedbackType.
        jsonObject.addProperty("feedback_type", src.getFeedbackType().getServerName());
        jsonObject.addProperty("is_highlight", src.isHighlight());
        jsonObject.addProperty("is_pinned_to_notebook", src.isPinnedToNotebook());
        jsonObject.addProperty("module_item_id", src.getModuleItemId());
        jsonObject.addProperty("offset", src.getOffset());
        jsonObject.addProperty("selected_text", src.getSelectedText());
        // Always an empty string, whatever the note holds.
        jsonObject.addProperty("text", "");
        return jsonObject;
    }
}
