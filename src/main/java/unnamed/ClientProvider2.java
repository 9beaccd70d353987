package unnamed;

public final class ClientProvider2 implements KA0<FeatureSet> {
    /**
     * Passes the four dependencies to createFeatureSet and returns the result through S92.f.
     */
    public static FeatureSet provide(ClassFeatureFactory classFeatureFactory, AttendancePresenter attendancePresenter, ClassroomAttendanceLoader classroomAttendanceLoader, ClassroomConfig classroomConfig, DeepLinkHandler deepLinkHandler) {
        return S92.f(classFeatureFactory.createFeatureSet(attendancePresenter, classroomAttendanceLoader, classroomConfig, deepLinkHandler));
    }
}
