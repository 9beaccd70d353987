/*
 * Decides whether a course can be opened and then either emits it on navigateToCourse or shows a
 * payment prompt, a password prompt or an error toast. navigate checks connectivity first. When
 * offline in offline-only mode, it goes straight to the course-properties fetch. When online, it
 * checks availability, then navigateInternal checks the user and subscription before
 * fetchPropertiesAndNavigate maps the properties LoadState to an outcome. A password-protected
 * course re-enters navigateInternal with the entered password. Any exception thrown inside
 * navigate's flow hides the loading indicator and goes through showEnterError, which records a
 * metric, logs and emits a toast.
 */
package unnamed

import com.belrelor.android.app.course.subscription.FreeTrialSource
import com.belrelor.android.app.courses.models.Course
import com.belrelor.android.app.logging.LogDispatcher
import com.belrelor.android.app.repository.features.launchdarkly.FeatureFlags
import com.belrelor.android.app.repository.textbooks.model.Textbook
import com.belrelor.android.app.util.device.connection.ConnectionStateMonitor
import com.belrelor.android.app.util.metrics.MetricEvent
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.flow

/**
 * The MutableSharedFlow, MutableStateFlow and Requester parameters are the outputs this class
 * drives; it only emits to them or awaits dialog results.
 */
class CourseNavigator(
    private val courseFetcher: CourseFetcher,
    private var features: FeatureFlagService,
    private val sessionManager: SessionManager,
    private val courseSessionManager: CourseSessionController,
    private val coursePropertiesManager: CoursePropertiesManager,
    private val courseSubscriptionManager: CourseSubscriptionManager,
    private val connectionStateMonitor: ConnectionStateMonitor,
    private val resourceProvider: ResourceProvider,
    private val metricManager: MetricManager,
    private val jwtUpdater: CourseAccessManager,
    private val freeTrialUseCase: PaywallViewModel,
    private val navigateToCourse: MutableSharedFlow<Course>,
    private val showToast: MutableSharedFlow<String>,
    private val loadingVisibility: MutableStateFlow<Boolean>,
    private val paymentDialog: Requester<Unit, Any>,
    private val passwordDialog: Requester<Any, String?>,
    private val scrollToTop: MutableSharedFlow<Any>,
    private val coursesStore: CoursesStore<Course>,
    private val textbooksStore: CoursesStore<Textbook>,
    private val apiWrapper: OfflineCacheManager
) {

    /**
     * The body runs inside a cold flow so that catch handles any exception from the whole
     * sequence; collect() runs it in the caller's coroutine.
     */
    suspend fun navigate(course: Course, textbook: Textbook? = null) {
        flow<Unit> {
            if (!connectionStateMonitor.isConnectedNow()) {
                // Offline-only mode skips the availability and subscription checks and fetches
                // properties with no password.
                if (apiWrapper.isOfflineOnly()) {
                    loadingVisibility.value = true
                    fetchPropertiesAndNavigate(course.baseDetails.id, null, course, textbook)
                    loadingVisibility.value = false
                } else {
                    // When offline outside offline-only mode, the error is shown without the
                    // loading indicator ever being turned on.
                    showEnterError(
                        NoNetworkException(false, 4001, "device_not_connected"),
                        resourceProvider.getString(StringIds.error_no_network),
                        course.baseDetails.id
                    )
                }
            } else {
                loadingVisibility.value = true
                // If this call throws, the catch below reports the failure and navigateInternal is
                // never reached.
                jwtUpdater.isCourseAvailable(course)
                navigateInternal(course, textbook)
                loadingVisibility.value = false
            }
        }.catch {
            // An exception can skip the lines that hide the indicator, so it is reset here.
            loadingVisibility.value = false
            showEnterError(
                it,
                resourceProvider.getString(StringIds.general_unknown_error_message),
                course.baseDetails.id
            )
        }.collect()
    }

    /**
     * Errors raised inside navigate are caught by navigate's own catch, so this catch only sees
     * failures while loading the course.
     */
    suspend fun navigateToTextbook(textbook: Textbook) {
        val courseId = textbook.courseId.toString()
        flow<Unit> {
            // The course URL is passed to apiWrapper together with the network fetch, which runs
            // only when makeRequest invokes it.
            val course = apiWrapper.makeRequest(
                DownloadFeature.courseUrl(courseId),
                { courseFetcher.fetchCourse(courseId).await() },
                Course::class.java
            )
            navigate(course, textbook)
        }.catch {
            showEnterError(
                it,
                resourceProvider.getString(StringIds.general_unknown_error_message),
                courseId
            )
        }.collect()
    }

    /**
     * password is null on the first pass and set only when re-entered from the password prompt.
     */
    private suspend fun navigateInternal(course: Course, textbook: Textbook?, password: String? = null) {
        val courseId = course.baseDetails.id
        val userId = sessionManager.getCurrentUserId()
        // Without a user id, no subscription can be looked up, so an error with no cause is
        // reported.
        if (userId == null) {
            showEnterError(null, resourceProvider.getString(StringIds.general_unknown_error_message), courseId)
            return
        }

        // Fetch subscription after ensuring user is logged in
        val subscription = courseSubscriptionManager.observeCourseSubscription(
            userId,
            courseId,
            true
        ).await().let { subscriptionState ->
            // If subscription payment requirement, try setting up pay‑wall bypass then continue with navigation
            if (subscriptionState.paymentRequired && features.getFlagValue(FeatureFlags.applyFreeTrial)) {
                // If the trial check succeeds, the subscription is fetched again to pick up any
                // change. If it throws, the original state is kept, so payment is still required
                // below.
                try {
                    freeTrialUseCase.checkTrialEligibility(
                        null,
                        course.baseDetails.name,
                        course.baseDetails.id,
                        FreeTrialSource.NAVIGATED_TO_COURSE
                    )
                    // Refetch subscription after setting up bypass
                    courseSubscriptionManager.observeCourseSubscription(
                        userId,
                        courseId,
                        true
                    ).await()
                } catch (ex: Exception) {
                    LogDispatcher.error(CourseNavigatorLog.getTag(), "Pay\u2011wall bypass setup failed, blocking course navigation", ex)
                    subscriptionState
                }
            } else {
                subscriptionState
            }
        }

        if (subscription.paymentRequired) {
            requestPayment(courseId)
        } else {
            fetchPropertiesAndNavigate(courseId, password, course, textbook)
        }
    }

    private suspend fun fetchPropertiesAndNavigate(
        courseId: String,
        password: String?,
        course: Course,
        textbook: Textbook?
    ) {
        // For example, an ErrorState shows the error_server message, while a FailureState shows
        // the no-network message.
        when (val state = CoursePropertiesFetcher.fetchCourseProperties(coursePropertiesManager, courseId, password)) {
            // An empty properties result is handled like an unpaid course.
            LoadState.EmptyState -> requestPayment(courseId)
            is LoadState.CrashState -> showEnterError(
                state.throwable, resourceProvider.getString(StringIds.general_unknown_error_message), courseId
            )
            is LoadState.FailureState -> showEnterError(
                state.throwable, resourceProvider.getString(StringIds.error_no_network), courseId
            )
            is LoadState.ErrorState -> showEnterError(
                state.throwable, resourceProvider.getString(StringIds.error_server), courseId
            )
            is LoadState.LoadedState -> openCourse(course, textbook)
            // The retry passes through navigateInternal again, so the user and subscription checks
            // repeat; a null result from a dismissed dialog ends navigation silently.
            LoadState.LoadingState -> {
                // The course requires a password; retry only if one was entered
                val password = requestPassword(courseId)
                if (password != null) {
                    navigateInternal(course, textbook, password)
                }
            }
            else -> Unit
        }
    }

    /**
     * The failed entry is tracked before the dialog opens. The dialog's answer is returned
     * unchanged.
     */
    private suspend fun requestPassword(courseId: String): String? {
        metricManager.getTracker().track(
            MetricEvent.CourseEnterFail,
            null,
            IllegalStateException("Password required to enter course"),
            courseId
        )
        return passwordDialog.request(Unit)
    }

    /**
     * The dialog's result is not used; navigation ends after it returns.
     */
    private suspend fun requestPayment(courseId: String) {
        metricManager.getTracker().track(
            MetricEvent.CourseEnterFail,
            null,
            IllegalStateException("Payment required to enter course"),
            courseId
        )
        paymentDialog.request(Unit)
    }

    /**
     * The cause is wrapped so that the metric and the log record the same exception; a null cause
     * yields an exception with no cause.
     */
    private suspend fun showEnterError(throwable: Throwable?, message: String, courseId: String) {
        val exception = if (throwable != null) {
            IllegalStateException("Error fetching course properties", throwable)
        } else {
            IllegalStateException("Error fetching course properties")
        }
        metricManager.getTracker().track(
            MetricEvent.CourseEnterFail,
            null,
            exception,
            courseId
        )
        LogDispatcher.error(CourseNavigatorLog.getTag(), "Error fetching course properties", exception)
        showToast.emit(message)
    }

    /**
     * When a textbook is given, only the textbook is saved, not the course.
     */
    private suspend fun openCourse(course: Course, textbook: Textbook?) {
        if (textbook != null) {
            textbooksStore.save(textbook)
        } else {
            coursesStore.save(course)
        }
        scrollToTop.emit(Unit)
        // The session is set before the course is emitted, so collectors of navigateToCourse see
        // it already in place.
        courseSessionManager.setSession(CourseSession(course), features)
        navigateToCourse.emit(course)
    }
}
