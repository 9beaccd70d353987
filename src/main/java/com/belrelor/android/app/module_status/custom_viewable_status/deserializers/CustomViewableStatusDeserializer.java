/*
 * Turns a JSON object holding an "objects" array into a map from item id string to CourseDetails.
 * Each entry's item_id, parent_file_id, display_name, module_id and active, visible and review
 * flags are read through JsonAccessors. chooseStatus collapses the flags into one
 * ModuleItemStatus, and every record is tagged with the custom viewable endpoint as its source.
 */
package com.belrelor.android.app.module_status.custom_viewable_status.deserializers;

import com.belrelor.android.app.module_items.models.ModuleItemStatus;
import com.belrelor.android.app.module_items.models.ModuleItemType;
import com.belrelor.android.app.module_status.models.ModuleItemStatusSource;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

import unnamed.CourseDetails;
import com.google.gson.JsonArray;
import unnamed.JsonAccessors;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;

public class CustomViewableStatusDeserializer implements JsonDeserializer<Map<String, CourseDetails>> {

    /**
     * Precedence is active, then review, then visible, then INACTIVE. For example, visible and
     * review both true gives REVIEW. PRESENTED is never produced here.
     */
    private ModuleItemStatus chooseStatus(boolean isActive, boolean isVisible, boolean isReview) {
        ModuleItemStatus status = ModuleItemStatus.INACTIVE;

        if(isActive) {
            status = ModuleItemStatus.HOMEWORK;
        } else if(isReview) {
            status = ModuleItemStatus.REVIEW;
        } else if(isVisible) {
            status = ModuleItemStatus.PAUSED;
        }

        return status;
    }

    /**
     * Missing or negative ids become null, e.g. 42 gives "42" and -1 gives null.
     */
    private String readNonNegativeIntAsString(JsonObject objectToReadFrom, String key) {
        Integer value = JsonAccessors.getIntOrNull(objectToReadFrom, key, null);

        return (value == null || value < 0 ? null : Integer.toString(value));
    }

    @Override
    public Map<String, CourseDetails> deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        JsonObject statusItemsObject = json.isJsonObject() ? json.getAsJsonObject() : null;
        // Anything other than a JSON object, e.g. an array or JSON null, aborts with
        // JsonParseException.
        if(statusItemsObject == null) {
            throw new JsonParseException("Unable to retrieve module status items object: " + json);
        }
        Map<String, CourseDetails> result = new HashMap<>();

        // A missing "objects" array yields an empty map rather than an error.
        JsonArray items = JsonAccessors.getArray(statusItemsObject, "objects", null);
        if(items == null) {
            return result;
        }

        for(int i = 0, size = items.size(); i < size; i++) {
            JsonObject statusItemJson = JsonAccessors.getArrayObject(items, i, null);
            if(statusItemJson == null) {
                continue;
            }

            // Entries without a usable item_id are skipped, because the id is the map key.
            String contentId = readNonNegativeIntAsString(statusItemJson, "item_id");
            if(contentId == null) {
                continue;
            }

            String fileId = readNonNegativeIntAsString(statusItemJson, "parent_file_id");
            String displayName = JsonAccessors.getString(statusItemJson, "display_name", "");

            // Unknown or missing module_id strings resolve to UNSUPPORTED.
            ModuleItemType itemType = ModuleItemType.fromServerName(JsonAccessors.getString(statusItemJson, "module_id", ""));

            boolean isActive = JsonAccessors.getBoolean(statusItemJson, "active", false);
            boolean isVisible = JsonAccessors.getBoolean(statusItemJson, "visible", false);
            boolean isReview = JsonAccessors.getBoolean(statusItemJson, "review", false);
            ModuleItemStatus status = chooseStatus(isActive, isVisible, isReview);

            CourseDetails courseItemDetail = new CourseDetails(displayName, itemType, status, status, contentId, fileId, null, ModuleItemStatusSource.CUSTOM_VIEWABLE_ENDPOINT, null, null, ModuleItemStatus.INACTIVE);
            // A repeated item_id replaces the earlier entry, so the last one wins.
            result.put(contentId, courseItemDetail);
        }

        return result;
    }
}
