/*
 * Passes the four gradebook collaborators to GradebookModule.provideFeatureSet and returns the
 * FeatureSet it builds, throwing if the module yields null.
 */
package unnamed;

import dagger.internal.Preconditions;

public final class GradebookModule_ProvideFeatureSetFactory implements Factory<FeatureSet> {

    public static FeatureSet provide(GradebookModule module, GradebookScrollToBottom scrollToBottom, GradebookItemTapTracker tapTracker, GradebookHandler handler, GradebookRefreshHandler refreshHandler) {
        return Preconditions.checkNotNull(module.provideFeatureSet(scrollToBottom, tapTracker, handler, refreshHandler));
    }
}
