/*
 * Supplies the FeatureSet that InteractiveQuestionsModule builds from an action and a navigator,
 * and throws if the module returns null.
 */
package unnamed;

import dagger.internal.Preconditions;

public final class ContentFactory implements Factory<FeatureSet> {
    public static FeatureSet provide(InteractiveQuestionsModule module, InteractiveQuestionsAction action, Navigator navigator) {
        return Preconditions.checkNotNull(module.provideFeatureSet(action, navigator));
    }
}
