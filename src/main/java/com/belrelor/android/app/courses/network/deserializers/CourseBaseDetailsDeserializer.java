/*
 * Reads the core course fields from a flat course JSON object and builds a CourseBaseDetails,
 * rejecting the object with JsonParseException when a required field is absent. Teacher entries
 * from the "profs" array are passed one by one to the injected teacher deserializer, and the
 * collected set goes into the builder with the scalar fields.
 */
package com.belrelor.android.app.courses.network.deserializers;

import com.belrelor.android.app.courses.models.CourseBaseDetails;
import com.belrelor.android.app.courses.models.CourseTeacher;

import java.lang.reflect.Type;
import java.util.LinkedHashSet;
import java.util.Set;

import com.google.gson.JsonParseException;
import unnamed.JsonAccessors;
import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

public class CourseBaseDetailsDeserializer implements JsonDeserializer<CourseBaseDetails> {

    /**
     * Supplied by the caller and used for every object entry of "profs"; anything it throws is not
     * caught here.
     */
    private JsonDeserializer<CourseTeacher> teacherDeserializer;

    public CourseBaseDetailsDeserializer(JsonDeserializer<CourseTeacher> teacherDeserializer) {
        this.teacherDeserializer = teacherDeserializer;
    }


    @Override
    public CourseBaseDetails deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        JsonObject jsonObject = json.getAsJsonObject();
        if (jsonObject == null) {
            throw new JsonParseException("Unable to retrieve course object: " + json);
        }

        // Lookups pass null as the fallback so the checks below can detect a missing field.
        String id = JsonAccessors.getString(jsonObject, "course_id", null);
        String name = JsonAccessors.getString(jsonObject, "course_name", null);
        String publicCode = JsonAccessors.getString(jsonObject, "public_code", null);
        String courseCode = JsonAccessors.getString(jsonObject, "course_code", null);
        // is_section and section_name are read but never checked, so either may reach the builder
        // as null.
        Boolean isSection = JsonAccessors.getBoolean(jsonObject, "is_section", null);
        String sectionName = JsonAccessors.getString(jsonObject, "section_name", null);
        Boolean available = JsonAccessors.getBoolean(jsonObject, "available", null);
        // Unlike the other flags, lifetime access is optional and falls back to false, so a course
        // without it is still accepted.
        boolean lifetimeAccess = JsonAccessors.getBoolean(jsonObject, "is_lifetime_access", false);

        // Required fields are checked in this order and the first missing one decides the message;
        // an object lacking both 'course_name' and 'available' reports only 'course_name'.
        if (id == null) {
            throw new JsonParseException("Course object missing 'course_id': " + json);
        }
        if (name == null) {
            throw new JsonParseException("Course object missing 'course_name': " + json);
        }
        if (publicCode == null) {
            throw new JsonParseException("Course object missing 'public_code': " + json);
        }
        if (courseCode == null) {
            throw new JsonParseException("Course object missing 'course_code': " + json);
        }
        if (available == null) {
            throw new JsonParseException("Course object missing 'available': " + json);
        }

        // The teacher array itself is required, but an empty array is accepted and yields an empty
        // set.
        JsonArray teachersArray = JsonAccessors.getArray(jsonObject, "profs", null);
        if (teachersArray == null) {
            throw new JsonParseException("Course object missing 'profs': " + json);
        }

        // LinkedHashSet keeps the array order of teachers and holds only one of any entries that
        // are equal under CourseTeacher's equals.
        Set<CourseTeacher> teachers = new LinkedHashSet<>();
        for (int idx = 0; idx < teachersArray.size(); ++idx) {
            JsonObject teacherObject = JsonAccessors.getArrayObject(teachersArray, idx, null);
            // Entries that are not objects are skipped silently. A teacher object that fails
            // deserialization throws JsonParseException and fails the whole course.
            if (teacherObject != null) {
                teachers.add(teacherDeserializer.deserialize(teacherObject, CourseTeacher.class, context));
            }
        }

        return new CourseBaseDetails.CourseBaseDetailsBuilder()
                .setId(id)
                .setName(name)
                .setPublicCode(publicCode)
                .setCourseCode(courseCode)
                .setSection(isSection)
                .setSectionName(sectionName)
                .setAvailable(available)
                .setTeachers(teachers)
                .setLifetimeAccess(lifetimeAccess)
                .build();
    }
}
