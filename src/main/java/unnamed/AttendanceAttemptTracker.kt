package unnamed

/** The attendance screen's name for its [AttendanceRequestFactory]. */
class AttendanceAttemptTracker(
    metricManager: MetricManager,
    attendanceRepo: AttendanceSessionCache,
    ioDispatcher: IoDispatcher,
) : AttendanceRequestFactory(metricManager, attendanceRepo, ioDispatcher)
