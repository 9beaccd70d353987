package com.belrelor.android.app.courses.network.deserializers;

import com.belrelor.android.app.courses.models.CourseBaseDetails;
import com.belrelor.android.app.courses.models.CourseTeacher;

import java.lang.reflect.Type;
import java.util.LinkedHashSet;
import java.util.Set;

import unnamed.D91;
import unnamed.JsonAccessors;
import unnamed.M81;
import unnamed.S81;
import unnamed.V81;
import unnamed.X81;
import unnamed.u91;

/**
 * Builds the base course fields from a single JSON object. Teachers in "profs" are delegated to
 * the injected teacher deserializer.
 */
public class CourseBaseDetailsDeserializer implements V81<CourseBaseDetails> {

    private V81<CourseTeacher> teacherDeserializer;

    public CourseBaseDetailsDeserializer(V81<CourseTeacher> teacherDeserializer) {
        this.teacherDeserializer = teacherDeserializer;
    }


    @Override
    public CourseBaseDetails deserialize(X81 json, Type typeOfT, S81 context) throws D91 {
        u91 jsonObject = json.j();
        // A null result from j() is rejected before any field is read, so the getters below never
        // see a null object.
        if (jsonObject == null) {
            throw new D91("Unable to retrieve course object: " + json);
        }

        String id = JsonAccessors.getString(jsonObject, "course_id", null);
        String name = JsonAccessors.getString(jsonObject, "course_name", null);
        String publicCode = JsonAccessors.getString(jsonObject, "public_code", null);
        String courseCode = JsonAccessors.getString(jsonObject, "course_code", null);
        Boolean isSection = JsonAccessors.getBoolean(jsonObject, "is_section", null);
        String sectionName = JsonAccessors.getString(jsonObject, "section_name", null);
        Boolean available = JsonAccessors.getBoolean(jsonObject, "available", null);
        boolean lifetimeAccess = JsonAccessors.getBooleanValue(jsonObject, "is_lifetime_access", false);

        // Only these fields are required. isSection and sectionName may stay null, and
        // lifetimeAccess falls back to false when absent.
        if (id == null) {
            throw new D91("Course object missing 'course_id': " + json);
        }
        if (name == null) {
            throw new D91("Course object missing 'course_name': " + json);
        }
        if (publicCode == null) {
            throw new D91("Course object missing 'public_code': " + json);
        }
        if (courseCode == null) {
            throw new D91("Course object missing 'course_code': " + json);
        }
        if (available == null) {
            throw new D91("Course object missing 'available': " + json);
        }

        // "profs" must be present, but an empty array is accepted and yields an empty teacher set.
        M81 teachersArray = JsonAccessors.getArray(jsonObject, "profs", null);
        if (teachersArray == null) {
            throw new D91("Course object missing 'profs': " + json);
        }

        // LinkedHashSet keeps the array order and drops a teacher equal to one already added.
        Set<CourseTeacher> teachers = new LinkedHashSet<>();
        for (int idx = 0; idx < teachersArray.size(); ++idx) {
            u91 teacherObject = JsonAccessors.getObjectAt(teachersArray, idx, null);
            // Entries that are not objects are skipped silently. A teacher object that fails
            // deserialization throws D91 and fails the whole course.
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
