/*
 * Supplies a FeatureSet for dependency injection by passing the eight screen dependencies to the
 * module's provideFeatureSet.
 */
package unnamed;

import dagger.internal.Preconditions;
import com.belrelor.android.app.assigned_screenv2.NotificationMenuFeature;

public final class AssignedScreenPresenterFactory implements Factory<FeatureSet> {
    public static FeatureSet provide(AssignedScreenModule module, AssignedScreenRepository repository,
            NotificationMenuFeature notificationMenuFeature, AssignedScreenNavigator navigator,
            AssignedScreenTracker tracker, AssignedScreenScheduler scheduler, AssignedScreenSettings settings,
            AssignedScreenResources resources) {
        // checkNotNull throws NullPointerException if the module returns null, so callers never
        // receive a null FeatureSet.
        return Preconditions.checkNotNull(module.provideFeatureSet(repository, notificationMenuFeature, navigator,
                tracker, scheduler, settings, resources));
    }
}
