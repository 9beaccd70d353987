package unnamed

/** The attendance screen's way to the course session's live-class connection. */
interface AttendanceRepository : HoudiniProvider
