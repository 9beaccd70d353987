/*
 * Deserializes a course search response whose root is a JSON array. Each element must be an object
 * and is handed, in order, to the injected Course deserializer, and the resulting courses are
 * wrapped in a CourseHolder. The same JsonDeserializationContext is passed on so the delegate can
 * resolve nested values.
 */
package com.belrelor.android.app.course_search.deserializers;

import com.belrelor.android.app.courses.models.Course;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import unnamed.CourseHolder;
import unnamed.JsonAccessors;
import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;

public class CourseSearchResultResponseDeserializer implements JsonDeserializer<CourseHolder> {
    /**
     * Supplied through the constructor; it alone decides how each course object maps to a Course.
     */
    private JsonDeserializer<Course> courseDeserializer;

    public CourseSearchResultResponseDeserializer(JsonDeserializer<Course> courseDeserializer) {
        this.courseDeserializer = courseDeserializer;
    }

    @Override
    public CourseHolder deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        JsonArray rootArray = json.isJsonArray() ? json.getAsJsonArray() : null;

        if (rootArray == null) {
            throw new JsonParseException("Unable to retrieve course search result array: " + json);
        }

        List<Course> courses = new ArrayList<>(rootArray.size());

        // An empty array yields a CourseHolder with an empty list. Any element that is not an
        // object, such as a number or null, aborts the whole response.
        for (int i = 0; i < rootArray.size(); i++) {
            JsonObject iso = JsonAccessors.getArrayObject(rootArray, i, null);

            if (iso == null) {
                throw new JsonParseException("Course Search Response does not contain courses: " + json);
            }

            // The delegate is called directly rather than through Gson's registry, so Course.class
            // is passed as the target type.
            Course course = courseDeserializer.deserialize(iso, Course.class, context);
            courses.add(course);
        }

        return new CourseHolder(courses);
    }
}
