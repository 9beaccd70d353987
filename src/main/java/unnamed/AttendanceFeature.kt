package unnamed

/** The open course's attendance feature: a course starter that fetches the running attendance's session. */
interface AttendanceFeature : SuspendingStartable
