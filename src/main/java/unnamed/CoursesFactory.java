/*
 * Dagger-style factory for the course ResultSink. get() fetches a CoursesRepository from its
 * provider on each call, and the static provideCourses asks the module to wrap it.
 */
package unnamed;

import dagger.internal.Preconditions;
import com.belrelor.android.app.courses.models.Course;

import java.util.List;
import javax.inject.Provider;

public final class CoursesFactory implements Factory<ResultSink<List<Course>>> {
   private final CoursesModule module;
   private final Provider<CoursesRepository> repositoryProvider;

   public CoursesFactory(CoursesModule module, Provider<CoursesRepository> repositoryProvider) {
      this.module = module;
      this.repositoryProvider = repositoryProvider;
   }

   public static CoursesFactory create(CoursesModule module, Provider<CoursesRepository> repositoryProvider) {
      return new CoursesFactory(module, repositoryProvider);
   }

   public static ResultSink<List<Course>> provideCourses(CoursesModule module, Object repository) {
      // The repository arrives as Object and is cast here, so any other type fails with
      // ClassCastException, and a null module result fails the non-null check.
      return Preconditions.checkNotNullFromProvides(module.courses((CoursesRepository)repository));
   }

   @Override
   public ResultSink<List<Course>> get() {
        return provideCourses(this.module, this.repositoryProvider.get());
    }
}
