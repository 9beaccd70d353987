/*
 * Builds the StateFlow of CourseGroup by handing a courses store, a mutable string flow and a
 * coroutine context to CourseStoreProvider.createCourseStore. It fails with NullPointerException
 * if the provider returns null.
 */
package unnamed;

import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlow;
import dagger.internal.Preconditions;
import com.belrelor.android.app.courses.models.Course;

import kotlin.coroutines.CoroutineContext;

public final class CourseStoreFactory implements Factory<StateFlow<CourseGroup>>
{
    public static StateFlow<CourseGroup> provideCourseStore(final CourseStoreProvider courseStoreProvider, final CoursesStore<Course> coursesStore, final MutableStateFlow<String> mutableValue2, final CoroutineContext coroutineContext) {
        return Preconditions.checkNotNull(courseStoreProvider.createCourseStore(coursesStore, mutableValue2, coroutineContext));
    }
}
