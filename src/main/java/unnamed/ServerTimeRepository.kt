package unnamed

import java.time.ZoneId
import java.time.ZonedDateTime

/** The server's time now, as the screens that show due dates read it (ServerClockSync keeps it). */
interface ServerTimeRepository {
    fun nowUtc(): ZonedDateTime

    fun nowIn(zoneId: ZoneId = ZoneId.systemDefault()): ZonedDateTime

    fun now(): ZonedDateTime = nowIn()
}
