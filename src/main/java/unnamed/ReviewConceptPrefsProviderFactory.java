/*
 * Provides only a static helper. provide asks the module for ReviewConceptPrefs built from the
 * store, session controller and metric manager, and throws through checkNotNullFromProvides if the
 * result is null.
 */
package unnamed;

import dagger.internal.Preconditions;

public final class ReviewConceptPrefsProviderFactory implements Factory<ReviewConceptPrefs> {
  public static ReviewConceptPrefs provide(ReviewConceptModule module,
      PreferenceStore preferenceStore, CourseSessionController courseSessionController,
      MetricManager metricManager) {
    return Preconditions.checkNotNullFromProvides(module.provideReviewConceptPrefs(preferenceStore, courseSessionController, metricManager));
  }
}
