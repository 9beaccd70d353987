package com.belrelor.android.app.course.pages.deserializers;

import com.google.gson.d;
import com.google.gson.e;
import com.belrelor.android.app.course.pages.models.FeedbackType;
import com.belrelor.android.app.logging.Logger;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import unnamed.JsonUtils;
import unnamed.PageNote;
import unnamed.gh1;
import unnamed.lh1;
import unnamed.qh1;
import unnamed.rh1;

/**
 * Deserializes the notes of a page
 */

public class PageNotesDeserializer implements e<List<PageNote>> {
    private static final String TAG = "PageNotesDeserializer";

    @Override
    public List<PageNote> deserialize(lh1 json, Type typeOfT, d context) throws rh1 {
        qh1 jsonObject = json.m();
        if (jsonObject == null) {
            throw new rh1("Unable to parse element into json object: " + json);
        }

        // A missing or empty objects array is not an error. It is logged and an empty, modifiable
        // list is returned.
        gh1 objectArray = JsonUtils.getJsonArray(jsonObject, "objects", null);
        if (objectArray == null || objectArray.size() == 0) {
            Logger.log(TAG, "objects property is null or empty");
            return new ArrayList<>();
        }

        // Presized to the array length; the list holds one note per array element, in array order.
        List<PageNote> notes = new ArrayList<>(objectArray.size());

        for (int i = 0; i < objectArray.size(); i++) {
            // Per-note parsing must stay in step with AddNotesResponseDeserializer, which reads
            // the same fields with the same defaults.
            qh1 noteObject = JsonUtils.getJsonObject(objectArray, i, null);
            String id = JsonUtils.getString(noteObject, "id", null);
            String blockId = JsonUtils.getString(noteObject, "block_id", null);
            FeedbackType feedbackType = FeedbackType.fromString(JsonUtils.getString(noteObject, "feedback_type", ""));
            String moduleItemId = JsonUtils.getString(noteObject, "module_item_id", "");
            String selectedText = JsonUtils.getString(noteObject, "selected_text", "");
            int selectedTextLength = JsonUtils.getInt(noteObject, "selected_text_length", 0);
            int offset = JsonUtils.getInt(noteObject, "offset", 0);
            boolean isHighlight = JsonUtils.getBoolean(noteObject, "is_highlight", false);
            boolean isPinnedToNotebook = JsonUtils.getBoolean(noteObject, "is_pinned_to_notebook", false);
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
