/*
 * Records and reads, per user and course join code, when a banner was last shown. A fixed
 * 2000-01-01 UTC time is the fallback when nothing is stored or either id is null. It also turns a
 * bypass end date into a time, with the same fallback.
 */
package unnamed

import java.time.ZonedDateTime
import java.time.format.DateTimeFormatter

class BannerTimestamps(private val primitiveStore: PreferenceStore) {
    companion object {
        private const val LAST_TIME_BANNER_SHOWN = ":last_time_banner_shown"
    }

    private val initialTime: ZonedDateTime =
        (TimeUtils.parseIsoDate("2000-01-01T00:00:00Z[UTC]")
            ?: ZonedDateTime.parse("2000-01-01T00:00:00Z[UTC]", DateTimeFormatter.ISO_ZONED_DATE_TIME))

    val defaultTime = initialTime

    /**
     * For user "u1" and code "abc" the key is "u1:abc:last_time_banner_shown", so each user and
     * course pair is tracked on its own.
     */
    private fun bannerKey(userId: String, courseJoinCode: String): String =
        "$userId:$courseJoinCode$LAST_TIME_BANNER_SHOWN"

    fun resolveTimestamp(details: UserPaywallBypassDetails?): ZonedDateTime {
        val endDateStr = details?.endDate
        val date = TimeUtils.parseIsoDate(endDateStr ?: "2000-01-01T00:00:00Z[UTC]")

        // An end date that is absent or does not parse resolves to the 2000-01-01 UTC time.
        return date
            ?: (TimeUtils.parseIsoDate("2000-01-01T00:00:00Z[UTC]")
                ?: ZonedDateTime.parse("2000-01-01T00:00:00Z[UTC]", DateTimeFormatter.ISO_ZONED_DATE_TIME))
    }

    fun getLastBannerShown(userId: String?, courseJoinCode: String?): ZonedDateTime {
        if (userId == null || courseJoinCode == null) {
            return initialTime
        }
        return primitiveStore.getTime(bannerKey(userId, courseJoinCode), initialTime)
    }

    fun markBannerShown(userId: String?, courseJoinCode: String?) {
        if (userId == null || courseJoinCode == null) return
        primitiveStore.setTime(bannerKey(userId, courseJoinCode), ZonedDateTime.now())
    }
}
