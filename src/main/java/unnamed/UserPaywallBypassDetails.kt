/*
 * Bypass record read through Gson's SerializedName mapping; most fields stay private, so callers
 * see endDate, the derived isInactive flag and a day check against the device clock.
 */
package unnamed

import com.google.gson.annotations.SerializedName as JsonName
import java.time.Duration
import java.time.ZonedDateTime

data class UserPaywallBypassDetails(
    @JsonName("course_id") private var courseID: String,
    @JsonName("namespaced_course_id") private var namespacedCourseId: String,
    @JsonName("end_date") val endDate: String,
    @JsonName("is_active") private var isActive: Boolean,
    @JsonName("inventory_id") private var inventoryId: Int?,
    @JsonName("modified_at") private var modifiedAt: String,
    @JsonName("public_code") private var publicCode: String,
    @JsonName("start_date") private var startDate: String,
    @JsonName("user_id") private var userId: String,
    @JsonName("namespaced_user_id") private var namespacedUserId: String,
) {
    /**
     * Inverts the stored is_active value, so a record decoded with is_active true reads as not
     * inactive.
     */
    val isInactive: Boolean
        get() {
            return !isActive
        }

    fun hasDayElapsedSince(lastShown: ZonedDateTime): Boolean {
        val now = ZonedDateTime.now()
        // toDays truncates, so 23h59m gives 0 and returns false while 24h gives 1 and returns
        // true; a lastShown in the future yields a negative duration and false.
        return Duration.between(lastShown, now).toDays() >= 1
    }
}
