package unnamed;

import com.belrelor.android.app.courses.models.CourseTeacher;

public class CourseTeacherMapper implements Serializer<CourseTeacher, JsonValue2> {
    @Override
    public JsonValue2 serialize(CourseTeacher courseTeacher) {
        JsonValue2 jsonObject = new JsonValue2();
        // Only the teacher's name is written, under the key teacher_name.
        jsonObject.addProperty("teacher_name", courseTeacher.getName());
        return jsonObject;
    }
}
