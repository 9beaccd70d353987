/*
 * Gson deserializer that maps the objects array of a student-viewable status response to
 * CourseDetails keyed by item id, tagged with the STUDENT_VIEWABLE_ENDPOINT source. It follows the
 * all-viewable parser with two differences: the parent id comes from parent_file_id, and entries
 * with an unusable id are dropped instead of failing the parse. A missing array yields an empty
 * map.
 */
package com.belrelor.android.app.module_status.student_viewable_status.deserializers;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.belrelor.android.app.module_items.models.ModuleItemStatus;
import com.belrelor.android.app.module_items.models.ModuleItemType;
import com.belrelor.android.app.module_status.models.ModuleItemStatusSource;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import unnamed.JsonAccessors;
import unnamed.CourseDetails;

public class StudentViewableStatusDeserializer implements JsonDeserializer<Map<String, CourseDetails>> {
    /**
     * Returns the integer field as a decimal string, or null when it is absent or below zero; for
     * example, 0 gives "0" and -5 gives null.
     */
    private String parseNonNegativeId(final JsonObject obj, final String name) {
        Integer id = JsonAccessors.getIntOrNull(obj, name, null);
        return id != null && id >= 0 ? id.toString() : null;
    }

    @Override
    public Map<String, CourseDetails> deserialize(final JsonElement jsonElement, final Type type, final JsonDeserializationContext context) throws JsonParseException {
        JsonObject json = jsonElement.getAsJsonObject();
        if (json == null) {
            throw new JsonParseException("Unable to retrieve student viewable module items object: " + jsonElement);
        }

        Map<String, CourseDetails> result = new HashMap<>();
        JsonArray objects = JsonAccessors.getArray(json, "objects", null);
        if (objects == null) {
            return result;
        }

        final int numObjects = objects.size();
        for (int i = 0; i < numObjects; ++i) {
            JsonObject o = JsonAccessors.getArrayObject(objects, i, null);
            if (o == null) {
                continue;
            }

            String id = parseNonNegativeId(o, "id");
            // Skipping the entry keeps the rest of the response usable when one entry carries a
            // bad id.
            if (id == null) {
                continue;
            }

            CourseDetails record = new CourseDetails(
                JsonAccessors.getString(o, "display_name", ""),
                ModuleItemType.fromServerName(JsonAccessors.getString(o, "module_id", "")),
                ModuleItemStatus.fromServerName(JsonAccessors.getString(o, "status", "")),
                id,
                parseNonNegativeId(o, "parent_file_id"),
                JsonAccessors.getString(o, "last_activated_at", null),
                ModuleItemStatusSource.STUDENT_VIEWABLE_ENDPOINT
            );
            // A repeated id overwrites the earlier record.
            result.put(id, record);
        }

        return result;
    }
}
