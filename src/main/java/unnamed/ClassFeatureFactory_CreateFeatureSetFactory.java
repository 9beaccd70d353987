/*
 * Provides the FeatureSet that ClassFeatureFactory.createFeatureSet builds, and keeps no state of
 * its own.
 */
package unnamed;

import dagger.internal.Preconditions;

public final class ClassFeatureFactory_CreateFeatureSetFactory implements Factory<FeatureSet> {
    /**
     * Passes the four dependencies to createFeatureSet and returns the result through checkNotNullFromProvides.
     */
    public static FeatureSet provide(ClassFeatureFactory classFeatureFactory, AttendancePresenter attendancePresenter, ClassroomAttendanceLoader classroomAttendanceLoader, ClassroomConfig classroomConfig, DeepLinkHandler deepLinkHandler) {
        // checkNotNullFromProvides throws if createFeatureSet returns null, so callers never
        // receive a null FeatureSet.
        return Preconditions.checkNotNullFromProvides(classFeatureFactory.createFeatureSet(attendancePresenter, classroomAttendanceLoader, classroomConfig, deepLinkHandler));
    }
}
