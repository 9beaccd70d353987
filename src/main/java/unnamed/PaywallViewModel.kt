/*
 * Builds the paywall UI state for the current user and course and publishes it through an
 * observable value. The constructor captures the user, course, join code and location key once
 * from the session managers. load then gathers the download flag, a subscription check, the
 * paywall details, the banner due time and trial eligibility, in that order, and writes the state
 * once at the end. The details found early are handed to the later steps so they can skip their
 * own fetches. reset records that the banner was shown and clears the eligibility flag in whatever
 * state is current.
 */
package unnamed

import com.belrelor.android.app.course.subscription.FreeTrialSource
import java.time.ZonedDateTime
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.getAndUpdate

class PaywallViewModel(
    private val paywallStore: BannerTimestamps,
    private val courseSessionManager: CourseSessionController,
    private val sessionManager: SessionManager,
    val apiWrapper: OfflineCacheManager,
    private val subscriptionManager: CourseSubscriptionManager,
    private val paywallFetcher: DetailsRepository,
    private val metricManager: MetricManager,
) {
    /**
     * Stays null until load finishes with every id present.
     */
    private val mutableState: MutableValue<PaywallUiState?> = MutableValue(null)
    val state: OptInValue<PaywallUiState?>
        get() = mutableState

    /**
     * Computed once at construction, so later session changes are not seen here; any field may be
     * null, and load then publishes nothing.
     */
    private val params: PaywallKey =
        PaywallKey(
            userId = sessionManager.getCurrentUserId(),
            courseId = courseSessionManager.getSessionId(),
            joinCode = courseSessionManager.getSession()?.course?.baseDetails?.publicCode,
            locateId = courseSessionManager.getSessionKey(),
        )

    /**
     * True only when a cached subscription exists and isEmpty() returns true; with no cached value
     * the result is false.
     */
    private fun checkSubscription(userId: String, courseId: String): Boolean {
        val subscription = subscriptionManager.getCachedSubscription(userId, courseId)
        return subscription?.isEmpty() == true
    }

    /**
     * Preloaded details win; without them, a missing user id or join code gives defaultTime, and a
     * list fetch that is not Success also ends at defaultTime.
     */
    private suspend fun resolveDueTime(initialDetails: UserPaywallBypassDetails?): ZonedDateTime? =
        CoroutineLauncher.runOn(ValidationDefaults.primary) {
            if (initialDetails != null) {
                return@runOn paywallStore.resolveTimestamp(initialDetails)
            }
            val userId = params.userId ?: return@runOn paywallStore.defaultTime
            val joinCode = params.joinCode ?: return@runOn paywallStore.defaultTime
            val result = paywallFetcher.fetchList(userId, joinCode)
            if (result is ContentIdState.Success) {
                // A Success with a null or empty list passes null to resolveTimestamp.
                return@runOn paywallStore.resolveTimestamp(result.value?.firstOrNull())
            }
            paywallStore.defaultTime
        }

    /**
     * The joinCode argument takes precedence over the captured join code.
     */
    suspend fun checkTrialEligibility(
        initialDetails: UserPaywallBypassDetails?,
        joinCode: String?,
        courseId: String?,
        source: FreeTrialSource,
    ): Boolean =
        CoroutineLauncher.runOn(ValidationDefaults.primary) {
            // With preloaded details nothing is fetched and nothing is tracked; only the one-day
            // gap since the last banner decides.
            if (initialDetails != null) {
                val userId = params.userId
                val lastBannerShownAt = paywallStore.getLastBannerShown(userId, params.joinCode)
                return@runOn initialDetails.hasDayElapsedSince(lastBannerShownAt)
            }
            val userId = params.userId ?: return@runOn false
            val code = joinCode ?: params.joinCode ?: return@runOn false

            when (val result = paywallFetcher.fetchList(userId, code)) {
                is ContentIdState.Success -> {
                    val details = result.value?.firstOrNull()
                    if (details != null) {
                        val lastBannerShownAt = paywallStore.getLastBannerShown(userId, code)
                        // For example, active details whose banner was last shown more than a day
                        // ago give true and record a success.
                        val isEligible = !details.isInactive && details.hasDayElapsedSince(lastBannerShownAt)
                        if (isEligible) {
                            metricManager.getAnalytics().trackSuccess(courseId, source.name)
                        }
                        return@runOn isEligible
                    }
                    // No listed entry: fall through and fetch the details directly.
                }

                is ContentIdState.Failure -> {
                    // A failed list fetch counts as eligible only when a banner time other than
                    // defaultTime is stored.
                    return@runOn paywallStore.getLastBannerShown(userId, code) !=
                        paywallStore.defaultTime
                }

                else -> return@runOn false
            }

            // Reached only when the list fetch succeeded with a null or empty list; any Success
            // here means eligible.
            when (val result = paywallFetcher.fetchDetails(userId, code)) {
                is ContentIdState.Success -> {
                    metricManager.getAnalytics().trackSuccess(courseId, source.name)
                    return@runOn true
                }

                is ContentIdState.Failure -> {
                    metricManager.getAnalytics().trackFailure(courseId, source.name, result.error)
                    return@runOn false
                }

                else -> {}
            }
            return@runOn false
        }

    /**
     * Unlike checkTrialEligibility, a failed list fetch still falls through to fetchDetails. A
     * list entry is returned untracked, while the direct fetch records a success or a failure.
     */
    private suspend fun findPaywallDetails(
        userId: String,
        courseJoinCode: String,
        courseId: String,
        source: FreeTrialSource,
    ): UserPaywallBypassDetails? {
        val listResult = paywallFetcher.fetchList(userId, courseJoinCode)
        if (listResult is ContentIdState.Success) {
            val listDetails = listResult.value?.firstOrNull()
            if (listDetails != null) return listDetails
        }

        return when (val detailsResult = paywallFetcher.fetchDetails(userId, courseJoinCode)) {
            is ContentIdState.Success -> {
                metricManager.getAnalytics().trackSuccess(courseId, source.name)
                detailsResult.value
            }
            is ContentIdState.Failure -> {
                metricManager.getAnalytics().trackFailure(courseId, source.name, detailsResult.error)
                null
            }
            else -> null
        }
    }

    /**
     * Records the banner as shown before clearing the flag; a null state stays null.
     */
    fun reset() {
        paywallStore.markBannerShown(params.userId, params.joinCode)
        mutableState.getAndUpdate { value ->
            value?.copy(isTrialEligible = false)
        }
    }

    fun load(scope: CoroutineScope) {
        CoroutineLauncher.launchOn(scope, ValidationDefaults.secondary) {
            val userId = params.userId ?: return@launchOn
            val joinCode = params.joinCode ?: return@launchOn
            val courseId = params.courseId ?: return@launchOn
            val isDownloaded = apiWrapper.isCourseDownloaded(courseId)
            // When this is true, no details are preloaded and eligibility is false, but
            // resolveDueTime still fetches the list itself.
            val hasSubscription = checkSubscription(userId, courseId)
            val preloadedDetails = if (!hasSubscription) {
                findPaywallDetails(
                    userId = userId,
                    courseJoinCode = joinCode,
                    courseId = courseId,
                    source = FreeTrialSource.NAVIGATED_TO_COURSE,
                )
            } else {
                null
            }

            // Passing the preloaded details lets this step and the next skip their own fetches
            // when an entry was found.
            val dueTime = resolveDueTime(initialDetails = preloadedDetails)

            val eligibility = if (!hasSubscription) {
                checkTrialEligibility(
                    courseId = courseId,
                    joinCode = joinCode,
                    initialDetails = preloadedDetails,
                    source = FreeTrialSource.NAVIGATED_TO_COURSE,
                )
            } else {
                false
            }
            // Written only here, once per load, after every step above has completed.
            mutableState.value = PaywallUiState(
                isDownloaded = isDownloaded,
                isTrialEligible = eligibility,
                bannerDueTime = dueTime,
                locationKey = params,
            )
        }
    }
}
