package unnamed;

import dagger.internal.Preconditions;
import com.belrelor.android.app.native_pages.features.CourseType;

/**
 * Each get reads the course type from courseTypeProvider anew and filters it through the
 * repository; nothing is cached between calls.
 */
public final class CourseFeatureProvider implements Provider2<OptInValue<Boolean>> {
    private final CourseTypeFilter repository;
    private final Provider3<OptInValue<CourseType>> courseTypeProvider;

    public CourseFeatureProvider(CourseTypeFilter repository, Provider3<OptInValue<CourseType>> courseTypeProvider) {
        this.repository = repository;
        this.courseTypeProvider = courseTypeProvider;
    }

    @Override
    public OptInValue<Boolean> get() {
        return isCourseSupported(this.repository, this.courseTypeProvider.get());
    }

    public static CourseFeatureProvider create(CourseTypeFilter courseTypeFilter, Provider3<OptInValue<CourseType>> optInValueProvider3) {
        return new CourseFeatureProvider(courseTypeFilter, optInValueProvider3);
    }

    public static OptInValue<Boolean> isCourseSupported(CourseTypeFilter repository, OptInValue<CourseType> courseType) {
        return Preconditions.checkNotNullFromProvides(repository.filterNormalCourses(courseType));
    }
}
