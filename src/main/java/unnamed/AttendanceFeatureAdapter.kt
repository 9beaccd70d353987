package unnamed

class AttendanceFeatureAdapter {
    /**
     * Returns the same object typed as SuspendingStartable; nothing is wrapped.
     */
    fun asFeature(feature: AttendanceFeature): SuspendingStartable = feature
}
