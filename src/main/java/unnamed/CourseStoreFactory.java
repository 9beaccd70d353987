package unnamed;

import dagger.internal.Preconditions;
import com.belrelor.android.app.courses.models.Course;

import kotlin.coroutines.CoroutineContext;

public final class CourseStoreFactory implements Provider2<OptInValue<CourseGroup>>
{
    /**
     * All three arguments pass straight to createCourseStore. The returned store goes through
     * Preconditions.checkNotNull before it is handed out.
     */
    public static OptInValue<CourseGroup> provideCourseStore(final CourseStoreProvider courseStoreProvider, final CoursesStore<Course> coursesStore, final MutableValue2<String> mutableValue2, final CoroutineContext coroutineContext) {
        return Preconditions.checkNotNull(courseStoreProvider.createCourseStore(coursesStore, mutableValue2, coroutineContext));
    }
}
