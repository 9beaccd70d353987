package com.belrelor.android.app.course.pages.deserializers;

import com.google.gson.d;
import com.google.gson.e;
import com.belrelor.android.app.course.pages.models.FeedbackType;

import java.lang.reflect.Type;

import unnamed.JsonUtils;
import unnamed.PageNote;
import unnamed.lh1;
import unnamed.qh1;
import unnamed.rh1;

/**
 * Reads the single note returned after adding one. Field names and defaults match
 * PageNotesDeserializer, so change both together.
 */
public class AddNotesResponseDeserializer implements e<PageNote> {
    @Override
    public PageNote deserialize(lh1 json, Type typeOfT, d context) throws rh1 {
        qh1 jsonObject = json.m();
        if (jsonObject == null) {
            throw new rh1("Unable to parse element into json object: " + json);
        }
        // id and block_id default to null, unlike the other strings, which default to empty.
        String id = JsonUtils.getString(jsonObject, "id", null);
        String blockId = JsonUtils.getString(jsonObject, "block_id", null);
        // A missing feedback_type reaches FeedbackType.fromString as an empty string, not null.
        FeedbackType feedbackType = FeedbackType.fromString(JsonUtils.getString(jsonObject, "feedback_type", ""));
        String moduleItemId = JsonUtils.getString(jsonObject, "module_item_id", "");
        String selectedText = JsonUtils.getString(jsonObject, "selected_text", "");
        int selectedTextLength = JsonUtils.getInt(jsonObject, "selected_text_length", 0);
        int offset = JsonUtils.getInt(jsonObject, "offset", 0);
        boolean isHighlight = JsonUtils.getBoolean(jsonObject, "is_highlight", false);
        boolean isPinnedToNotebook = JsonUtils.getBoolean(jsonObject, "is_pinned_to_notebook", false);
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
