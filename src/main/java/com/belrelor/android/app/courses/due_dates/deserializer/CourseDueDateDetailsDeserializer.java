/*
 * Builds a map from module item id to due date out of a JSON array of objects, each carrying date
 * and module_item_id strings, and wraps the map in a ViewModelFactoryItem. Entries that are not
 * objects, or that lack either string, are skipped silently. A date string that is present but
 * cannot be parsed aborts the whole array with a JsonParseException that wraps the cause.
 */
package com.belrelor.android.app.courses.due_dates.deserializer;

import java.lang.reflect.Type;
import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.util.HashMap;
import java.util.Map;

import unnamed.IsoDateParser;
import unnamed.JsonAccessors;
import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import unnamed.ViewModelFactoryItem;

public class CourseDueDateDetailsDeserializer implements JsonDeserializer<ViewModelFactoryItem> {
    @Override
    public ViewModelFactoryItem deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        JsonArray array = json.isJsonArray() ? json.getAsJsonArray() : null;

        if (array == null) {
            throw new JsonParseException("Unable to retrieve as json array: " + json);
        }

        // If two entries share a module_item_id, the later one in array order overwrites the
        // earlier. HashMap iteration order does not follow the array.
        Map<String, ZonedDateTime> dueDatesByModule = new HashMap<>();

        for (JsonElement element : array) {
            if (!element.isJsonObject()) {
                continue;
            }

            JsonObject object = element.getAsJsonObject();

            String dateKey = "date";
            String dateValueString = JsonAccessors.getString(object, dateKey, null);

            if (dateValueString == null) {
                continue;
            }

            String moduleItemIdKey = "module_item_id";
            String moduleItemId = JsonAccessors.getString(object, moduleItemIdKey, null);

            if (moduleItemId == null) {
                continue;
            }

            ZonedDateTime zonedDateTime;
            try {
                // Parsing runs only after both keys are found, so an entry missing its id never
                // has its date checked. The system default zone is handed to the parser along with
                // the string.
                zonedDateTime = IsoDateParser.INSTANCE.parse(dateValueString, ZoneId.systemDefault());
            } catch (Exception e) {
                throw new JsonParseException(e);
            }

            dueDatesByModule.put(moduleItemId, zonedDateTime);
        }

        return new ViewModelFactoryItem(dueDatesByModule);
    }
}
