package unnamed

import com.google.gson.annotations.SerializedName
import java.time.Duration
import java.time.ZonedDateTime

data class UserPaywallBypassDetails(
    @SerializedName("course_id") private var courseID: String,
    @SerializedName("namespaced_course_id") private var namespacedCourseId: String,
    @SerializedName("end_date") val endDate: String,
    @SerializedName("is_active") private var isActive: Boolean,
    @SerializedName("inventory_id") private var inventoryId: Int?,
    @SerializedName("modified_at") private var modifiedAt: String,
    @SerializedName("public_code") private var publicCode: String,
    @SerializedName("start_date") private var startDate: String,
    @SerializedName("user_id") private var userId: String,
    @SerializedName("namespaced_user_id") private var namespacedUserId: String,
) {
    val isInactive: Boolean
        get() {
            return !isActive
        }

    /**
     * True only after at least 24 hours, because toDays truncates: 23h59m gives false. A future
     * lastShown gives a negative duration, so also false.
     */
    fun hasDayElapsedSince(lastShown: ZonedDateTime): Boolean {
        val now = ZonedDateTime.now()
        return Duration.between(lastShown, now).toDays() >= 1
    }
}
