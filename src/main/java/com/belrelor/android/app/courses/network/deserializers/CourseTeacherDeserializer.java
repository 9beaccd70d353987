package com.belrelor.android.app.courses.network.deserializers;

import com.belrelor.android.app.courses.models.CourseTeacher;

import java.lang.reflect.Type;

import unnamed.D91;
import unnamed.JsonAccessors;
import unnamed.S81;
import unnamed.V81;
import unnamed.X81;
import unnamed.u91;

/**
 * Only "name" is read. It is required, so a teacher object without it throws D91 and fails the
 * enclosing course.
 */
public class CourseTeacherDeserializer implements V81<CourseTeacher> {

    @Override
    public CourseTeacher deserialize(X81 json, Type typeOfT, S81 context) throws D91 {
        u91 jsonObject = json.j();
        if (jsonObject == null) {
            throw new D91("Unable to retrieve course teacher object: " + json);
        }

        String name = JsonAccessors.getString(jsonObject, "name", null);
        if (name == null) {
            throw new D91("Course teacher object missing 'name': " + json);
        }

        return new CourseTeacher.CourseTeacherBuilder().setName(name).build();
    }
}
