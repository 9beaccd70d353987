/*
 * Confirms joining a course: it gets a Course from a JSON "course" extra or by looking up a
 * "course_code" extra, shows its details, and enrolls when the join button is tapped or when a
 * stored deep link has the same course code. Enrolling calls the API, then refreshes the course
 * JWT, and counts as success only after both finish. Failures go through onEnrollError, where a
 * conflict counts as success and payment-required may try a free trial and retry. The caller gets
 * the outcome through setResult with an "is_cancelled" extra and, on success, a "course" extra,
 * and both RxJava subscriptions are held in fields so they can be disposed.
 */
package com.belrelor.android.app.ui.activities

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.activity.OnBackPressedCallback
import androidx.lifecycle.lifecycleScope
import com.belrelor.android.app.THApplication
import com.belrelor.android.app.api.model.json.body.CourseResourceUriBody
import com.belrelor.android.app.api.model.json.course.CourseMembershipResult
import com.belrelor.android.app.course.subscription.FreeTrialSource
import com.belrelor.android.app.courses.models.Course
import com.belrelor.android.app.logging.LogDispatcher
import com.belrelor.android.app.network.NetworkConfig.ClientErrorCode
import com.belrelor.android.app.repository.features.launchdarkly.FeatureFlags
import com.belrelor.android.app.ui.compose.components.dialog.WarningType
import com.belrelor.android.app.util.metrics.MetricEvent
import com.belrelor.android.app.util.metrics.Subject
import javax.inject.Inject
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import unnamed.ActivityConfirmCourseBinding
import unnamed.ApiService
import unnamed.ClientException
import unnamed.CourseAccessException
import unnamed.CourseFetcher
import unnamed.CourseJwtAuthService
import unnamed.CourseSubscriptionManager
import unnamed.DarkToast
import unnamed.DeepLinkStateStore as DeepLinkHandler
import unnamed.getDeepLinkState
import unnamed.DisposableUtils
import unnamed.FeatureRepository
import unnamed.Json
import unnamed.LoggedInComponentGuard
import unnamed.NoOpSubscriber
import kotlinx.coroutines.Dispatchers
import unnamed.PaywallViewModel
import unnamed.AndroidSchedulers
import unnamed.StringIds
import io.reactivex.schedulers.Schedulers
import io.reactivex.disposables.Disposable
import io.reactivex.Single
import io.reactivex.Completable

class THConfirmCourse : THBaseActivity() {

    private lateinit var binding: ActivityConfirmCourseBinding

    @Inject
    lateinit var courseFetcher: CourseFetcher

    @Inject
    lateinit var courseAccess: CourseSubscriptionManager

    @Inject
    lateinit var apiService: ApiService

    @Inject
    lateinit var features: FeatureRepository

    @Inject
    lateinit var authCourseJwtManager: CourseJwtAuthService

    @Inject
    lateinit var deeplinkRepository: DeepLinkHandler

    @Inject
    lateinit var freeTrialUseCase: PaywallViewModel

    /**
     * Holds the course-lookup subscription, set in onSubscribe and disposed before a new lookup
     * and in onDestroy.
     */
    private var fetchDisposable: Disposable? = null
    /**
     * Set in onSubscribe, so a later enrollInCourse call (join tap, deep link, or free-trial
     * retry) disposes the request still in flight before starting another.
     */
    private var enrollDisposable: Disposable? = null

    /**
     * Fills the card from the course, wires the join button to this course, then checks the deep
     * link, which may start enrolling at once.
     */
    private fun bindCourse(course: Course) {
        val courseName = course.baseDetails.name
        binding.cardRoot.visibility = View.GONE
        with(binding) {
            titleText.text = courseName
            codeText.text =
                getString(
                    StringIds.search_result_join_code,
                    course.baseDetails.courseCode,
                )

            organizationText.text = course.organizationDetails.name
            professorText.text =
                getString(
                    StringIds.search_result_professor,
                    course.teacherNames,
                )

            joinButton.contentDescription =
                getString(
                    StringIds.confirm_enrol_into_course_content_description,
                    courseName,
                )

            joinButton.setOnClickListener { enrollInCourse(course) }
            // Runs last, so an automatic enroll from a matching deep link takes the same path as a
            // tap on the wired button.
            checkDeepLink(course)
        }
    }

    /**
     * Handles failures from either the enroll call or the JWT refresh; only ClientException codes
     * get special handling, and everything else gets the generic failure dialog.
     */
    private fun onEnrollError(
        throwable: Throwable,
        course: Course,
    ) {
        LogDispatcher.warn(TAG, "onError : Enroll failed", throwable)
        if (throwable is ClientException) {
            when (throwable.errorCode) {
                // the user is already enrolled.
                ClientErrorCode.CONFLICT -> {
                    // A 409 here comes from the enroll call, so no JWT refresh ran and no toast is
                    // shown; it is still reported as CourseEnrollSuccess and returns RESULT_OK
                    // with the course.
                    LogDispatcher.info(
                        TAG,
                        "409 CONFLICT – already enrolled, treating as success",
                    )
                    metrics.metricReporter().report(
                        MetricEvent.CourseEnrollSuccess,
                        null,
                        null,
                        course.baseDetails.id,
                    )
                    setLoading(false)
                    finishWithCourse(course)
                    return
                }
                ClientErrorCode.PAYMENT_REQUIRED -> {
                    // With the applyFreeTrial flag off, a 402 shows the not-purchased warning plus
                    // the failure dialog.
                    if (!features.isEnabled(FeatureFlags.applyFreeTrial)) {
                        showCourseNotPurchased(throwable)
                        return
                    }

                    // Runs in lifecycleScope, so it is cancelled with the activity; the
                    // eligibility check runs on the IO dispatcher, and the result is handled back
                    // on the main thread.
                    lifecycleScope.launch {
                        val result =
                            withContext(Dispatchers.IO) {
                                freeTrialUseCase.checkTrialEligibility(
                                    null,
                                    course.baseDetails.courseCode,
                                    course.baseDetails.id,
                                    FreeTrialSource.COURSE_ENROLLED,
                                )
                            }
                        // When the user is eligible, enrollment is tried again through
                        // enrollInCourse, so a new error comes back through this method.
                        if (result) {
                            LogDispatcher.debug(TAG, "Paywall bypass subscription started")
                            setLoading(true)
                            enrollInCourse(course)
                        } else {
                            showCourseNotPurchased(throwable)
                        }
                    }
                    // Returns without the generic failure, because the coroutine above decides
                    // later whether to retry or show the warning.
                    return
                }
                else -> {
                    // fallthrough to generic dialog below
                }
            }
        }
        // Reached for non-client errors, such as the CourseAccessException from
        // refreshJwtAfterEnroll, and for client codes other than 409 and 402.
        reportEnrollFailure(throwable)
    }

    /**
     * Reports the failure metric with the throwable, shows the failure dialog, and clears the
     * loading state so the join button works again.
     */
    private fun reportEnrollFailure(throwable: Throwable) {
        metrics.metricReporter().report(
            MetricEvent.CourseEnrollFail,
            null,
            throwable,
        )
        showDialog(
            "Add Course",
            resources.getString(StringIds.message_add_course_failed),
        )
        setLoading(false)
    }

    /**
     * Shows the not-purchased warning and also runs the generic failure steps, so both the warning
     * and the dialog appear.
     */
    private fun showCourseNotPurchased(throwable: Throwable) {
        binding.dialogView.showWarning(WarningType.WarningTypeCourseNotPurchased)
        reportEnrollFailure(throwable)
    }

    /**
     * Sets loading first, which disables the join button through setLoadingState, so repeated taps
     * cannot start overlapping requests.
     */
    private fun enrollInCourse(course: Course) {
        setLoading(true)
        DisposableUtils.dispose(enrollDisposable)
        // Chains the enroll call into the JWT refresh, does the network work on the io scheduler,
        // and delivers the callbacks on the main thread, where they touch views.
        apiService
            .enrollCourse(CourseResourceUriBody(course.baseDetails.id))
            .flatMapSingle { courseMembershipResult -> refreshJwtAfterEnroll(course, courseMembershipResult) }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                object : NoOpSubscriber<CourseMembershipResult>() {
                    // Called only after both the enroll call and the JWT refresh succeed; it shows
                    // a toast, reports success, and returns RESULT_OK with the course.
                    override fun onNext(value: CourseMembershipResult) {
                        Toast
                            .makeText(
                                this@THConfirmCourse,
                                resources.getString(StringIds.action_enrolled),
                                Toast.LENGTH_SHORT,
                            ).show()

                        metrics.metricReporter().report(
                            MetricEvent.CourseEnrollSuccess,
                            null,
                            null,
                            course.baseDetails.id,
                        )

                        finishWithCourse(course)
                    }

                    override fun onSubscribe(d: Disposable) {
                        enrollDisposable = d
                    }

                    override fun onError(t: Throwable) {
                        onEnrollError(t, course)
                    }
                },
            )
    }

    /**
     * Passes on the membership result only after the JWT refresh completes. A refresh failure is
     * wrapped in CourseAccessException, which is not a ClientException, so onEnrollError shows the
     * generic failure.
     */
    private fun refreshJwtAfterEnroll(
        course: Course,
        courseMembershipResult: CourseMembershipResult,
    ): Single<CourseMembershipResult> =
        authCourseJwtManager
            .refreshJwt(course.baseDetails.courseCode)
            .onErrorResumeNext { throwable ->
                Completable.error(
                    CourseAccessException(
                        "Failed to refresh JWT after enrolling into course",
                        throwable,
                    ),
                )
            }.andThen(Single.just(courseMembershipResult))

    /**
     * Does nothing when no deep-link state value is stored or its course code differs; a match
     * enrolls without a tap.
     */
    private fun checkDeepLink(course: Course) {
        deeplinkRepository.getDeepLinkState().value?.let { deepLinkState ->
            if (deepLinkState.courseCode == course.baseDetails.courseCode) {
                enrollInCourse(course)
            }
        }
    }

    /**
     * Enabled from the start, so every back press is handled here and returns RESULT_CANCELED with
     * is_cancelled set to true.
     */
    private val backPressedCallback: OnBackPressedCallback =
        object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                finishCancelled()
            }
        }

    private fun finishCancelled() {
        val intent =
            Intent().apply {
                putExtra("is_cancelled", true)
            }
        setResult(RESULT_CANCELED, intent)
        finish()
    }

    /**
     * A null course still returns RESULT_OK and is_cancelled false but has no "course" extra; the
     * failed lookups below use this, so callers must check for the extra.
     */
    private fun finishWithCourse(course: Course?) {
        val intent =
            Intent().apply {
                if (course != null) {
                    putExtra("course", course)
                }
                putExtra("is_cancelled", false)
            }
        setResult(RESULT_OK, intent)
        finish()
    }

    /**
     * Keeps the join button's enabled state tied to loading, so it is disabled for the whole time
     * enrollment is running.
     */
    override fun setLoadingState(
        isLoading: Boolean,
        indicatorShownOn: ViewGroup,
        shouldShowLogo: Boolean,
    ) {
        super.setLoadingState(isLoading, indicatorShownOn, shouldShowLogo)
        binding.joinButton.isEnabled = !isLoading
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Without a logged-in component the @Inject fields stay unset. super.onCreate still runs,
        // as an activity must call it before finishing, and the screen closes before any view is
        // bound.
        THApplication.appComponent.loggedInComponent?.injectConfirmCourse(this) ?: run {
            LoggedInComponentGuard.assertLoggedInComponent()
            super.onCreate(savedInstanceState)
            finish()
            return
        }

        super.onCreate(savedInstanceState)
        binding = ActivityConfirmCourseBinding.inflate(layoutInflater)
        setContentView(binding.root)

        metrics
            .metricReporter()
            .report(MetricEvent.ScreenAddCourseConfirmationView, null, null)

        // Declared before the apply block because they are assigned inside its lambda.
        var course: Course? = null
        val code: String?
        intent.apply {
            val courseString = getStringExtra("course")
            code = getStringExtra("course_code")
            if (courseString != null) {
                course = Json.fromJson(courseString, Course::class.java)
            }
        }

        // With neither extra, there is nothing to show or look up, so it finishes as cancelled.
        if (course == null &&
            code == null
        ) {
            LogDispatcher.error(
                TAG,
                "onCreate : Missing course intent parameter",
            )
            finishCancelled()
            return
        }
        // A parsed course wins over a code; the lookup runs only when no "course" JSON was given.
        course?.let {
            bindCourse(it)
        }
        ?: run {
            DisposableUtils.dispose(fetchDisposable)
            // code!! cannot fail here: the check above finished the activity if both were null,
            // and this branch runs only when course is null.
            courseFetcher
                .findCourses(code!!)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    object : NoOpSubscriber<List<Course>>() {
                        override fun onSubscribe(d: Disposable) {
                            fetchDisposable = d
                        }

                        override fun onNext(courseResults: List<Course>) {
                            if (courseResults.isNotEmpty()) {
                                // Only the first match is shown; for example, two results for one
                                // code bind only courseResults[0].
                                bindCourse(courseResults[0])
                            } else {
                                // An empty result shows a short toast, reports an Enrollment error
                                // without a throwable, and finishes with no course.
                                val error = getString(StringIds.no_course_found, code)
                                Toast
                                    .makeText(this@THConfirmCourse, error, Toast.LENGTH_SHORT)
                                    .show()
                                metrics
                                    .metricReporter()
                                    .reportError(
                                        error,
                                        Subject.Enrollment,
                                        null,
                                        null,
                                    )
                                finishWithCourse(null)
                            }
                        }

                        // A lookup failure reports the same message with the exception attached,
                        // shows a long dark toast, and finishes with no course.
                        override fun onError(e: Throwable) {
                            val error = getString(StringIds.no_course_found, code)
                            metrics
                                .metricReporter()
                                .reportError(
                                    error,
                                    Subject.Enrollment,
                                    null,
                                    e,
                                )
                            DarkToast.makeDarkToast(this@THConfirmCourse, error, Toast.LENGTH_LONG).show()
                            finishWithCourse(null)
                        }
                    },
                )
        }

        // Added only after a normal start; the early returns above finish the activity before this
        // line.
        onBackPressedDispatcher.addCallback(backPressedCallback)
    }

    /**
     * Disposes both subscriptions so their callbacks do not touch views or call finish after the
     * activity is destroyed.
     */
    override fun onDestroy() {
        super.onDestroy()
        DisposableUtils.dispose(enrollDisposable)
        DisposableUtils.dispose(fetchDisposable)
    }

    companion object {
        private val TAG = THConfirmCourse::class.java.simpleName

        /**
         * Puts only "course_code", so an activity started from this intent always looks the course
         * up by code.
         */
        fun createIntent(
            context: Context,
            courseCode: String,
        ): Intent =
            Intent(context, THConfirmCourse::class.java).apply {
                putExtra("course_code", courseCode)
            }
    }
}
