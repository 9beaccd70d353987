/*
 * Builds a CourseTeacher from one teacher JSON object, the kind of entry
 * CourseBaseDetailsDeserializer finds in a course's "profs" array.
 */
package com.belrelor.android.app.courses.network.deserializers;

import com.belrelor.android.app.courses.models.CourseTeacher;

import java.lang.reflect.Type;

import com.google.gson.JsonParseException;
import unnamed.JsonAccessors;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * Only "name" is read. It is required, so a teacher object without it throws JsonParseException and fails the
 * enclosing course.
 */
public class CourseTeacherDeserializer implements JsonDeserializer<CourseTeacher> {

    @Override
    public CourseTeacher deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        JsonObject jsonObject = json.getAsJsonObject();
        if (jsonObject == null) {
            throw new JsonParseException("Unable to retrieve course teacher object: " + json);
        }

        // Only a null result is rejected; any other string, whatever its content, is passed to the
        // builder unchanged.
        String name = JsonAccessors.getString(jsonObject, "name", null);
        if (name == null) {
            throw new JsonParseException("Course teacher object missing 'name': " + json);
        }

        return new CourseTeacher.CourseTeacherBuilder().setName(name).build();
    }
}
