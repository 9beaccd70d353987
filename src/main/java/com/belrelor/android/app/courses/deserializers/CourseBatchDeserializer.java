/*
 * Deserializes a batch of courses by walking the objects array of the root object and handing each
 * object entry to the injected Course deserializer. The resulting list is placed into a
 * ReportProvider through its builder. Entries that are not objects are dropped instead of failing
 * the batch, but a missing root object or objects array still throws.
 */
package com.belrelor.android.app.courses.deserializers;

import com.belrelor.android.app.courses.models.Course;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import unnamed.JsonAccessors;
import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import unnamed.ReportProvider;

public class CourseBatchDeserializer implements JsonDeserializer<ReportProvider> {
    private JsonDeserializer<Course> courseDeserializer;

    public CourseBatchDeserializer(JsonDeserializer<Course> courseDeserializer) {
        this.courseDeserializer = courseDeserializer;
    }

    @Override
    public ReportProvider deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        JsonObject objectRoot = unnamed.JsonElementExtensionsKt.asJsonObjectOrNull(json);

        if (objectRoot == null) {
            throw new JsonParseException("Unable to retrieve course batch object: " + json);
        }

        JsonArray jsonCourses = JsonAccessors.getArray(objectRoot, "objects", null);

        if (jsonCourses == null) {
            throw new JsonParseException("Course batch object missing courses: " + json);
        }

        // Not presized, since skipped entries can leave it shorter than the array: [{...}, 5,
        // {...}] gives two courses.
        List<Course> courses = new ArrayList<>();
        for (int i = 0; i < jsonCourses.size(); i++) {
            JsonObject io = JsonAccessors.getArrayObject(jsonCourses, i, null);

            if (io == null) {
                // Entries that are not objects are skipped
                continue;
            }

            // Exceptions from the delegate are not caught here, so a single malformed course
            // object still fails the whole batch.
            courses.add(courseDeserializer.deserialize(io, Course.class, context));
        }

        return new ReportProvider.Builder().setCourses(courses).build();
    }
}
