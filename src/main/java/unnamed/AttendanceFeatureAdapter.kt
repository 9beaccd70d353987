package unnamed

class AttendanceFeatureAdapter {
    /**
     * Returns the same object typed as Startable2; nothing is wrapped.
     */
    fun asFeature(feature: AttendanceFeature): Startable2 = feature
}
