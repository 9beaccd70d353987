/*
 * Turns one course search result JSON object into a CourseSearchResultItem by reading course_name,
 * public_code and a profs array whose entries each supply a name string. Each value goes onto a
 * CourseSearchResultItem.Builder, and build() runs once at the end. Every piece is required: any
 * lookup that comes back null aborts the whole item with a JsonParseException that quotes the
 * original JSON.
 */
package com.belrelor.android.app.course_search.deserializers;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import unnamed.CourseSearchResultItem;
import unnamed.JsonAccessors;
import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;

public class CourseSearchResultItemDeserializer implements JsonDeserializer<CourseSearchResultItem> {
    @Override
    public CourseSearchResultItem deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        // The root must be a JSON object; any other element yields null here and becomes a parse
        // error instead of failing later.
        JsonObject rootObject = unnamed.JsonElementExtensionsKt.asJsonObjectOrNull(json);
        if (rootObject == null) {
            throw new JsonParseException("Unable to retrieve course search result item object: " + json);
        }

        CourseSearchResultItem.Builder builder = new CourseSearchResultItem.Builder();

        String courseName = JsonAccessors.getString(rootObject, "course_name", null);
        if (courseName == null) {
            throw new JsonParseException("Course Search Result Item object missing 'course_name: " + json);
        }

        builder.setCourseName(courseName);

        String publicCode = JsonAccessors.getString(rootObject, "public_code", null);
        if (publicCode == null) {
            throw new JsonParseException("Course Search Result Item object missing 'public_code': " + json);
        }
        builder.setPublicCode(publicCode);


        JsonArray jsonProfs = JsonAccessors.getArray(rootObject, "profs", null);
        if (jsonProfs == null) {
            throw new JsonParseException("Course Search Result Item object missing profs: " + json);
        }

        // Presized to the array length because every entry must produce a name or the method
        // throws before the list is used.
        List<String> profNames = new ArrayList<>(jsonProfs.size());

        for (int i = 0; i < jsonProfs.size(); i++) {
            // An entry that is not an object fails the whole item rather than being skipped. For
            // example, [{"name":"A"},{"name":"B"}] gives ["A","B"], while [{"name":"A"},{}] throws
            // on the second entry.
            JsonObject ipo = JsonAccessors.getArrayObject(jsonProfs, i, null);

            if (ipo == null) {
                throw new JsonParseException("Course Search Result Item object prof object does not contain a name: " + json);
            }

            String profName = JsonAccessors.getString(ipo, "name", null);

            if (profName == null) {
                throw new JsonParseException("Course Search Result Item object prof object does not contain a name: " + json);
            }

            profNames.add(profName);
        }

        // Names keep the order of the JSON array.
        builder.setProfs(profNames);

        return builder.build();
    }
}
