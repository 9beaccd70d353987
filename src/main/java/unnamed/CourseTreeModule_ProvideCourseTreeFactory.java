/*
 * Supplies the course tree state flow from CourseTreeModule.provideCourseTree. Each result is
 * checked with Preconditions.checkNotNullFromProvides.
 */
package unnamed;

import kotlinx.coroutines.flow.MutableStateFlow;
import dagger.internal.Preconditions;

/**
 * Every get() calls provideCourseTree on the module again. Nothing is held here besides the
 * module.
 */
public final class CourseTreeModule_ProvideCourseTreeFactory implements Factory<MutableStateFlow<CourseTree>> {
  private final CourseTreeModule provider;

  public CourseTreeModule_ProvideCourseTreeFactory(CourseTreeModule provider) {
    this.provider = provider;
  }

  public static CourseTreeModule_ProvideCourseTreeFactory create(CourseTreeModule provider) {
    return new CourseTreeModule_ProvideCourseTreeFactory(provider);
  }

  /**
   * Static form of get() that works with any module instance and needs no factory.
   */
  public static MutableStateFlow<CourseTree> provideObservable(CourseTreeModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideCourseTree());
  }

  @Override
  public MutableStateFlow<CourseTree> get() {
    return provideObservable(provider);
  }
}
