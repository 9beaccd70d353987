/*
 * Serializes a CourseTeacher into a JSON object holding only its name under teacher_name; Gson
 * stores a null name as JSON null.
 */
package unnamed;

import com.belrelor.android.app.courses.models.CourseTeacher;
import com.google.gson.JsonObject;

public class CourseTeacherMapper implements Serializer<CourseTeacher, JsonObject> {
    @Override
    public JsonObject serialize(CourseTeacher courseTeacher) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("teacher_name", courseTeacher.getName());
        return jsonObject;
    }
}
