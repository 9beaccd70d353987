package unnamed;

import com.google.gson.JsonObject;
import com.belrelor.android.app.courses.models.Course;

/**
 * Contains methods that can be used to create CourseSession instances.
 */
public class CourseSessionFactory2 {
  /**
   * Returns a new CourseSession on every call, passing the arguments through unchanged.
   */
  public CourseSession createCourseSession(
      KeyValueStore courseDatastore,
      Converter2<JsonObject, Course> deserializer,
      Serializer<Course, JsonObject> serializer) {

    return new CourseSession(courseDatastore, deserializer, serializer);
  }
}
