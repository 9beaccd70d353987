/*
 * Factory that supplies the course-selection MutableSharedFlow held by MainViewModel. Each get
 * asks the provider for the view model again and returns that view model's flow.
 */
package unnamed;

import javax.inject.Provider;
import kotlinx.coroutines.flow.MutableSharedFlow;
import dagger.internal.Preconditions;
import com.belrelor.android.app.courses.models.Course;

public final class CourseProvider implements InstanceFactory<MutableSharedFlow<Course>> {
    private final Provider<MainViewModel> mainViewModelProvider;

    public CourseProvider(Provider<MainViewModel> mainViewModelProvider) {
        this.mainViewModelProvider = mainViewModelProvider;
    }

    /**
     * Usable without a factory instance; a null result from getCourseSelection makes Dagger's
     * Preconditions.checkNotNull throw a NullPointerException.
     */
    public static MutableSharedFlow<Course> provideCourses(MainViewModel mainViewModel) {
        return Preconditions.checkNotNull(mainViewModel.getCourseSelection());
    }

    @Override
    public MutableSharedFlow<Course> get() {
        return provideCourses(this.mainViewModelProvider.get());
    }
}
