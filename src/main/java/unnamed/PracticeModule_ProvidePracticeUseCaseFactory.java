/*
 * Provides a PracticeUseCase by delegating to the module's provider method with its three
 * dependencies and null-checking the result.
 */
package unnamed;

public final class PracticeModule_ProvidePracticeUseCaseFactory implements Factory<PracticeUseCase> {

  public static PracticeUseCase provide(PracticeModule practiceModule, PracticeCardRepository practiceCardRepo, MetricManager metricManager, CourseSessionController courseSessionController) {
      return NullChecks.checkNotNull(practiceModule.providePracticeUseCase(practiceCardRepo, metricManager, courseSessionController));
  }
}
