package unnamed

/** Told each time the metrics of the session (user, org, course, device) change. */
interface UserPropertiesObserver {
    fun updateUserProperties(baseMetrics: SessionMetrics?)
}
