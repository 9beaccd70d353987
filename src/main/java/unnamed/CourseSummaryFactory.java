/*
 * Builds a JsonDeserializer<CourseHolder>. Each get() fetches a Course deserializer from the
 * provider and hands it to CourseMapper.map; checkNotNull turns a null result into an exception
 * instead of returning it.
 */
package unnamed;

import dagger.internal.Preconditions;
import com.belrelor.android.app.courses.models.Course;
import com.google.gson.JsonDeserializer;
import javax.inject.Provider;

public final class CourseSummaryFactory implements Factory<JsonDeserializer<CourseHolder>> {
  private final CourseMapper mapper;
  private final Provider<JsonDeserializer<Course>> courseListProvider;

  public CourseSummaryFactory(
      CourseMapper mapper, Provider<JsonDeserializer<Course>> courseListProvider) {
    this.mapper = mapper;
    this.courseListProvider = courseListProvider;
  }

  public static CourseSummaryFactory create(
      CourseMapper mapper, Provider<JsonDeserializer<Course>> courseListProvider) {
    return new CourseSummaryFactory(mapper, courseListProvider);
  }

  public static JsonDeserializer<CourseHolder> provideCourseSummaries(
      CourseMapper mapper, JsonDeserializer<Course> courseResource) {
    return Preconditions.checkNotNull(mapper.map(courseResource));
  }

  @Override
  public JsonDeserializer<CourseHolder> get() {
    // Nothing is cached: every call asks the provider again and maps the result again.
    return provideCourseSummaries(mapper, courseListProvider.get());
  }
}
