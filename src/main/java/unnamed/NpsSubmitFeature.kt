/*
 * Drives an NPS questionnaire one screen at a time. Each onSubmit emission is routed by the
 * current screen value to a network call, and then action is set to the next screen. The rating
 * screen posts the rating through submitNps. The three question screens and the comment screen
 * post npsComment.json through updateNps. Both calls skip the network for the mock notification
 * id, and they log failures instead of rethrowing them, so the flow always moves on.
 */
package unnamed

import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.belrelor.android.app.api.model.json.body.notification.SubmitNpsBody
import com.belrelor.android.app.api.model.json.body.notification.UpdateNpsBody
import com.belrelor.android.app.logging.LogDispatcher
import io.reactivex.Scheduler
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import unnamed.NpsScreen.CommentScreen
import unnamed.NpsScreen.ExitScreen
import unnamed.NpsScreen.Question1Screen
import unnamed.NpsScreen.Question2Screen
import unnamed.NpsScreen.Question3Screen
import unnamed.NpsScreen.RatingScreen

/**
 * Submits the NPS rating and the follow-up answers each time the user submits a screen,
 * then moves the flow on to the next screen.
 */
class NpsSubmitFeature(
    private val metricManager: MetricManager,
    private val notificationsManager: NotificationsManager,
    private val api: NotificationNpsApi,
    private val onSubmit: SharedFlow<Any>,
    private val notificationIdState: MutableStateFlow<Int>,
    private val screen: MutableStateFlow<NpsScreen>,
    private val selectedRating: MutableStateFlow<Int>,
    private val npsComment: NpsCommentStore,
    private val action: MutableStateFlow<NpsUiState>,
    private val isNpsRatingSubmitted: MutableStateFlow<Boolean>,
    private val resourceProvider: ResourceProvider,
    private val ioScheduler: Scheduler,
    private val uiScheduler: Scheduler,
    private val crashlytics: FirebaseCrashlytics,
) : SuspendingStartable {

    /**
     * Looked up again on each access rather than cached.
     */
    private val ratingTitle: String
        get() {
            return resourceProvider.getString(StringIds.question_rating_title)
        }

    private suspend fun submitNpsRating() {
        val notificationId = notificationIdState.value

        // For the mock id no request is sent, yet the rating is still marked submitted, so the
        // rest of the flow behaves as it would after a success.
        if (notificationId == MOCK_NOTIFICATION_ID) {
            LogDispatcher
                .debug(
                    TAG,
                    "'submitNpsRating' api call is skipped because notification id is the mock id: $MOCK_NOTIFICATION_ID",
                )

            isNpsRatingSubmitted.value = true

            return
        }

        // Runs before the request, so it happens even if the request later fails.
        notificationsManager.prepareNotification()

        try {
            // The RxJava Single is bridged into the coroutine with await. Because it is observed
            // on uiScheduler, the doOnSuccess and doOnError callbacks run there.
            api
                .submitNps(
                    body = SubmitNpsBody(
                        notificationId = notificationIdState.value,
                        rating = selectedRating.value,
                        confirmTrial = true,
                        feedback = "",
                    ),
                )
                .subscribeOn(ioScheduler)
                .observeOn(uiScheduler)
                .doOnSuccess {
                    metricManager
                        .tracker()
                        .trackNpsSubmitted(
                            notificationId = notificationIdState.value.toString(),
                            questionTitle = ratingTitle,
                            rating = selectedRating.value,
                        )

                    // Set only on success. After a failure the flag keeps its previous value, yet
                    // start still advances to Question1Screen.
                    isNpsRatingSubmitted.value = true
                }
                .doOnError {
                    // The error is recorded here, and because await rethrows it, the error is also
                    // logged in the catch below, so it never reaches start.
                    crashlytics.recordException(it)
                }
                .await()
        } catch (e: Exception) {
            LogDispatcher
                .error(TAG, e)
        }
    }

    /**
     * onSuccessBlock runs only after the server accepts the update. It is skipped for the mock id
     * and on failure.
     */
    private suspend fun updateNps(onSuccessBlock: (() -> Unit)? = null) {
        val notificationId = notificationIdState.value

        if (notificationId == MOCK_NOTIFICATION_ID) {
            LogDispatcher
                .debug(
                    TAG,
                    "'updateNps' api call is skipped because notification id is the mock id: $MOCK_NOTIFICATION_ID",
                )

            // Unlike submitNpsRating, nothing is marked submitted on this path.
            return
        }

        try {
            // Each screen sends whatever npsComment.json holds at the moment of the call.
            api
                .updateNps(
                    notificationId = notificationIdState.value.toString(),
                    body = UpdateNpsBody(questionJson = npsComment.json),
                )
                .subscribeOn(ioScheduler)
                .observeOn(uiScheduler)
                .doOnSuccess {
                    onSuccessBlock?.invoke()
                }
                .doOnError {
                    crashlytics.recordException(it)
                }
                .await()
        } catch (e: Exception) {
            LogDispatcher
                .error(TAG, e)
        }
    }

    private fun trackComment() {
        val comment = npsComment.comment

        // Null, empty or whitespace-only comments are not tracked.
        if (comment.isNullOrBlank()) {
            return
        }

        metricManager
            .tracker()
            .trackNpsComment(
                notificationId = notificationIdState.value.toString(),
                comment = comment,
            )
    }

    /**
     * Collecting a SharedFlow never completes on its own, so start suspends until its coroutine is
     * cancelled. Emissions are handled one at a time, and each call finishes before the next
     * submit is processed.
     */
    override suspend fun start() {
        onSubmit.collect {
            // screen is only read here. Progress is made by writing the next ScreenState into
            // action, so a second submit before screen changes repeats the current step.
            when (screen.value) {
                RatingScreen -> {
                    submitNpsRating()
                    // The screen advances even when the rating call failed, because
                    // submitNpsRating catches its own errors.
                    action.value = NpsUiState.ScreenState(screen = Question1Screen)
                }

                Question1Screen -> {
                    updateNps()
                    action.value = NpsUiState.ScreenState(screen = Question2Screen)
                }

                Question2Screen -> {
                    updateNps()
                    action.value = NpsUiState.ScreenState(screen = Question3Screen)
                }

                Question3Screen -> {
                    updateNps()
                    action.value = NpsUiState.ScreenState(screen = CommentScreen)
                }

                CommentScreen -> {
                    // The comment is tracked only after a successful update, but ExitScreen is set
                    // once the call returns, whatever the outcome.
                    updateNps {
                        trackComment()
                    }
                    action.value = NpsUiState.ScreenState(screen = ExitScreen)
                }

                // Submits on the exit screen are ignored.
                ExitScreen -> {
                    // NO OP
                }
            }
        }
    }

    private companion object {
        private const val TAG = "NpsSubmitFeature"

        // Notification id used when the NPS flow is not backed by a real notification
        private const val MOCK_NOTIFICATION_ID = -1
    }
}
