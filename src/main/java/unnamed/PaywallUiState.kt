package unnamed

import java.time.ZonedDateTime

/** Which course and student the paywall's state was worked out for (PaywallViewModel). */
data class PaywallKey(
    val userId: String?,
    val courseId: String?,
    val joinCode: String?,
    val locateId: String?,
)

/** The paywall banner's state: whether the course is downloaded, a free trial can start, and when the banner is next due. */
data class PaywallUiState(
    val isDownloaded: Boolean,
    val isTrialEligible: Boolean,
    val bannerDueTime: ZonedDateTime?,
    val locationKey: PaywallKey,
)
