package unnamed;

import dagger.internal.Preconditions;
import com.belrelor.android.app.courses.models.Course;
import javax.inject.Provider;

public final class CourseSummaryFactory implements Factory<Resource<CourseHolder>> {
  private final CourseMapper mapper;
  private final Provider<Resource<Course>> courseListProvider;

  public CourseSummaryFactory(
      CourseMapper mapper, Provider<Resource<Course>> courseListProvider) {
    this.mapper = mapper;
    this.courseListProvider = courseListProvider;
  }

  public static CourseSummaryFactory create(
      CourseMapper mapper, Provider<Resource<Course>> courseListProvider) {
    return new CourseSummaryFactory(mapper, courseListProvider);
  }

  /**
   * Maps the given course resource; a null mapper result throws instead of being returned.
   */
  public static Resource<CourseHolder> provideCourseSummaries(
      CourseMapper mapper, Resource<Course> courseResource) {
    return Preconditions.checkNotNull(mapper.map(courseResource));
  }

  @Override
  public Resource<CourseHolder> get() {
    // Fetches a fresh course resource from the provider on every call before mapping it.
    return provideCourseSummaries(mapper, courseListProvider.get());
  }
}
