package unnamed;

import kotlinx.coroutines.flow.MutableStateFlow;
import dagger.internal.Preconditions;

/**
 * Every get() calls provideCourseTree on the module again. Nothing is held here besides the
 * module.
 */
public final class ObservableFactory3 implements Provider2<MutableStateFlow<CourseTree>> {
  private final CourseTreeModule provider;

  public ObservableFactory3(CourseTreeModule provider) {
    this.provider = provider;
  }

  public static ObservableFactory3 create(CourseTreeModule provider) {
    return new ObservableFactory3(provider);
  }

  public static MutableStateFlow<CourseTree> provideObservable(CourseTreeModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideCourseTree());
  }

  @Override
  public MutableStateFlow<CourseTree> get() {
    return provideObservable(provider);
  }
}
