/*
 * Turns each dismiss event into either an NPS rating submission or a dismissal call, then clears
 * notifications. State is read from and written to shared MutableValue holders: -1 in
 * selectedRating means no rating was chosen, -1 in notificationIdState skips the network call, and
 * isNpsRatingSubmitted stops any further request once set. start suspends for as long as the
 * shared flow is collected, which ends only on cancellation. Both calls run on ioScheduler, are
 * observed on uiScheduler and are awaited, so events are handled one at a time.
 */
package unnamed

import com.belrelor.android.app.api.model.json.body.notification.DismissNpsBody
import com.belrelor.android.app.api.model.json.body.notification.SubmitNpsBody
import com.belrelor.android.app.logging.LogDispatcher
import io.reactivex.Scheduler
import kotlinx.coroutines.flow.MutableSharedFlow

internal class NpsDismissFeature(
    private val metricManager: MetricManager,
    private val api: NotificationNpsApi,
    private val notificationsManager: NotificationsManager,
    private val onDismiss: MutableSharedFlow<Any>,
    private val isNpsRatingSubmitted: MutableValue<Boolean>,
    private val screen: MutableValue<OnboardingScreen>,
    private val selectedRating: MutableValue<Int>,
    private val notificationIdState: MutableValue<Int>,
    private val ioScheduler: Scheduler,
    private val uiScheduler: Scheduler,
    private val crashlytics: com.google.firebase.crashlytics.b,
    resourceProvider: ResourceProvider,
) : SuspendingStartable {

    /**
     * Resolved once at construction and sent as the question title with the rating analytics.
     */
    private val ratingTitle = resourceProvider.getString(StringIds.question_rating_title)

    override suspend fun start() {
        onDismiss.collect {
            // A chosen rating on the rating screen is submitted; otherwise the survey is dismissed
            // unless a rating was already sent.
            when {
                screen.value == OnboardingScreen.RatingScreen && selectedRating.value != -1 && !isNpsRatingSubmitted.value -> {
                    submitNpsRating()
                }
                // Also reached on the rating screen when no rating was picked, so the survey is
                // dismissed instead.
                !isNpsRatingSubmitted.value -> {
                    dismissNps()
                }
            }
            // Runs for every event, even when no request was sent.
            notificationsManager.clear()
        }
    }

    private suspend fun dismissNps() {
        if (notificationIdState.value == -1) {
            LogDispatcher.debug(TAG, "'dismissNps' api call is skipped because notification id is the mock id: -1")
            return
        }
        try {
            api.dismissNps(body = DismissNpsBody(notificationId = notificationIdState.value.toString(), dismissed = false))
                .subscribeOn(ioScheduler)
                .observeOn(uiScheduler)
                .doOnError {
                    crashlytics.f(it)
                }
                .await()
        } catch (e: Exception) {
            // Failures are only logged, so the collect loop keeps handling later events.
            LogDispatcher.error(TAG, e)
        }
    }

    private suspend fun submitNpsRating() {
        if (notificationIdState.value == -1) {
            LogDispatcher.debug(TAG, "'submitNpsRating' api call is skipped because notification id is the mock id: -1")
            // Marking it submitted here means later events send neither a rating nor a dismissal.
            isNpsRatingSubmitted.value = true
            return
        }
        try {
            api.submitNps(
                body = SubmitNpsBody(
                    notificationId = notificationIdState.value,
                    rating = selectedRating.value,
                    dismissed = true,
                    comment = "",
                ),
            )
                .subscribeOn(ioScheduler)
                .observeOn(uiScheduler)
                .doOnNext {
                    metricManager.analytics().trackNpsRating(
                        notificationId = notificationIdState.value.toString(),
                        questionTitle = ratingTitle,
                        rating = selectedRating.value,
                    )
                    // Set only on success, so a failed submission can be retried by a later event.
                    isNpsRatingSubmitted.value = true
                }
                .doOnError {
                    crashlytics.f(it)
                }
                .await()
        } catch (e: Exception) {
            LogDispatcher.error(TAG, e)
        }
    }

    companion object {
        private const val TAG: String = "NpsDismissFeature"
    }
}
