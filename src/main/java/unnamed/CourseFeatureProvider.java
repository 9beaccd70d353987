/*
 * Supplies a StateFlow<Boolean> for dependency injection: get() takes the current course-type flow
 * from its provider on each call and hands it, with the stored CourseTypeFilter, to
 * isCourseSupported. create builds the same factory statically from the two inputs.
 */
package unnamed;

import javax.inject.Provider;
import kotlinx.coroutines.flow.StateFlow;
import dagger.internal.Preconditions;
import com.belrelor.android.app.native_pages.features.CourseType;

public final class CourseFeatureProvider implements Factory<StateFlow<Boolean>> {
    private final CourseTypeFilter repository;
    private final Provider<StateFlow<CourseType>> courseTypeProvider;

    public CourseFeatureProvider(CourseTypeFilter repository, Provider<StateFlow<CourseType>> courseTypeProvider) {
        this.repository = repository;
        this.courseTypeProvider = courseTypeProvider;
    }

    @Override
    public StateFlow<Boolean> get() {
        return isCourseSupported(this.repository, this.courseTypeProvider.get());
    }

    public static CourseFeatureProvider create(CourseTypeFilter courseTypeFilter, Provider<StateFlow<CourseType>> optInValueProvider3) {
        return new CourseFeatureProvider(courseTypeFilter, optInValueProvider3);
    }

    /**
     * Returns whatever filterNormalCourses yields for the given flow; checkNotNullFromProvides
     * throws NullPointerException instead of passing a null result on.
     */
    public static StateFlow<Boolean> isCourseSupported(CourseTypeFilter repository, StateFlow<CourseType> courseType) {
        return Preconditions.checkNotNullFromProvides(repository.filterNormalCourses(courseType));
    }
}
