/*
 * Supplies the dependency graph's FeatureSet by handing five service modules to the feature
 * module, and fails rather than return null.
 */
package unnamed;

import dagger.internal.Preconditions;

public final class FeatureModule_ProvideFeatureSetFactory implements Factory<FeatureSet> {
  /**
   * The five modules are passed unchanged to featureModule.provideFeatureSet, and the result goes
   * through checkNotNullFromProvides.
   */
  public static FeatureSet provide(
      FeatureModule featureModule,
      AnswerServiceModule answerServiceModule,
      CourseServiceModule courseServiceModule,
      QuestionModule
          questionModule,
      BannerModule bannerModule,
      CollapseSheetModule collapseSheetModule) {
    // checkNotNullFromProvides throws a NullPointerException when provideFeatureSet returns null,
    // so callers never receive a null set.
    return Preconditions.checkNotNullFromProvides(
        featureModule.provideFeatureSet(
            answerServiceModule,
            courseServiceModule,
            questionModule,
            bannerModule,
            collapseSheetModule));
  }
}
