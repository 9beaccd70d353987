/*
 * Shows a course search screen where typed text is trimmed and debounced, then sent to the course
 * fetcher, and the results are split into courses the caller already has and courses that can be
 * added. The caller supplies its enrolled courses through the intent built by createIntent. They
 * are kept in a map by id that decides which list each result goes to. Tapping an available course
 * opens a confirmation screen, and its OK result is passed back through finishWithCourse. Tapping
 * an enrolled course returns it at once. Two disposables track the debounce stream and the search
 * in flight, and both are disposed in onDestroy.
 */
package com.belrelor.android.app.ui.activities

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.view.MenuItem
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.Toast
import androidx.activity.result.ActivityResult
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager
import com.belrelor.android.app.SessionAwareActivity
import com.belrelor.android.app.THApplication
import com.belrelor.android.app.courses.models.Course
import com.belrelor.android.app.logging.LogDispatcher
import com.belrelor.android.app.util.metrics.MetricEvent
import com.belrelor.android.app.util.metrics.Subject
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import unnamed.ActivityAddCourseBinding
import androidx.activity.result.ActivityResultLauncher
import unnamed.AndroidSchedulers
import unnamed.CourseFetcher
import unnamed.CourseListAdapter
import io.reactivex.disposables.Disposable
import unnamed.DisposableUtils
import unnamed.KeyboardUtils
import unnamed.LoggedInComponentGuard
import unnamed.MetricManager
import unnamed.NoNetworkException
import unnamed.NoOpSubscriber
import io.reactivex.subjects.PublishSubject
import unnamed.ResId
import unnamed.ResourceProvider
import unnamed.SchedulerProvider
import unnamed.SimpleTextWatcher
import androidx.activity.result.contract.ActivityResultContracts
import unnamed.StringIds

class THAddCourseActivity : SessionAwareActivity() {
    @Inject
    lateinit var courseFetcher: CourseFetcher
    @Inject
    lateinit var resourceProvider: ResourceProvider
    @Inject
    lateinit var metricManager: MetricManager

    /**
     * Subject that emits events when text has changed in the searchInput earlier texts can be filtered out by debouncing
     */
    private var searchSubject: PublishSubject<String>? = null
    /**
     * Registered as a field initializer because AndroidX requires result launchers to be
     * registered before the activity reaches the started state.
     */
    private val resultLauncher: ActivityResultLauncher<Intent> =
            registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result: ActivityResult -> handleAddCourseResult(result) }
    private lateinit var binding: ActivityAddCourseBinding
    private var textWatcher: SimpleTextWatcher? = null
    private var availableCoursesAdapter: CourseListAdapter? = null
    private var enrolledCoursesAdapter: CourseListAdapter? = null
    /**
     * Keyed by baseDetails.id, so if the intent list holds the same id twice, the later course
     * replaces the earlier one.
     */
    private val enrolledCourses = HashMap<String, Course>()
    /**
     * Holds only the most recent search subscription, which searchCourses disposes before starting
     * another so stale results cannot reach the lists.
     */
    private var searchDisposable: Disposable? = null
    private var queryDisposable: Disposable? = null
    private val availableCourseListener: CourseListAdapter.CourseClickListener = object : CourseListAdapter.CourseClickListener {
        override fun onCourseClick(course: Course) {
            // The confirmation screen is opened with the course's public code, not the id used in
            // the enrolled map.
            val confirmIntent = THConfirmCourse.createIntent(this@THAddCourseActivity, course.baseDetails.publicCode)
            resultLauncher.launch(confirmIntent)
        }
    }
    private val enrolledCourseListener: CourseListAdapter.CourseClickListener = object : CourseListAdapter.CourseClickListener {
        override fun onCourseClick(course: Course) {
            finishWithCourse(course)
        }
    }

    /**
     * Returns the course to the caller under the "course" extra with RESULT_OK. A null course,
     * such as a confirmation result without the extra, leaves the activity open.
     */
    private fun finishWithCourse(course: Course?) {
        if (course == null) return
        val data = Intent()
        data.putExtra("course", course)
        setResult(RESULT_OK, data)
        KeyboardUtils.hideKeyboardFromView(this, binding.searchInput)
        finish()
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        val appComponent = THApplication.getAppComponent()
        val loggedInComponent = appComponent.setUpSession()
        // Without a session, super.onCreate is still called before finish, and the method returns
        // before binding is set, which is why onDestroy checks binding.isInitialized.
        if (loggedInComponent == null) {
            LoggedInComponentGuard.assertLoggedInComponent()
            super.onCreate(savedInstanceState)
            finish()
            return
        }
        // Injection runs before super.onCreate and before anything below reads the injected
        // fields.
        loggedInComponent.injectAddCourseActivity(this)
        super.onCreate(savedInstanceState)
        binding = ActivityAddCourseBinding.inflate(layoutInflater)
        val layout = binding.root
        setContentView(layout)
        metricManager.reporter.reportScreenView(MetricEvent.ScreenAddCourseView, null, null)

        // setup toolbar and title
        val myToolbar = findViewById<Toolbar>(ResId.add_course_toolbar)
        setSupportActionBar(myToolbar)
        val actionBar = supportActionBar
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true)
            actionBar.setDisplayShowTitleEnabled(false)
            actionBar.setHomeActionContentDescription(StringIds.add_course_back_content_description)
        }

        // Get covered courses from intent
        if (intent != null && intent.hasExtra("extra_enrolled_courses")) {
            // Only read when the extra key written by createIntent is present. Otherwise the
            // enrolled map stays empty and every result counts as available.
            val coveredCourses = intent.getParcelableArrayListExtra<Course>("extra_enrolled_courses")
            enrolledCourses.clear()
            if (coveredCourses != null) {
                for (course in coveredCourses) {
                    enrolledCourses[course.baseDetails.id] = course
                }
            }
        }

        // setup delayed subject
        searchSubject = PublishSubject.create()
        // Debouncing emits a text only after 300 ms with no newer text, so typing "math" quickly
        // triggers one search for "math" rather than one per letter.
        searchSubject!!
                .debounce(300, TimeUnit.MILLISECONDS)
                .subscribeOn(SchedulerProvider.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : NoOpSubscriber<String>() {
                    override fun onSubscribe(d: Disposable) {
                        queryDisposable = d
                    }

                    public override fun onNext(text: String) {
                        searchCourses(text)
                    }
                })

        // setup results list view
        binding.availableList.layoutManager = LinearLayoutManager(this)
        binding.enrolledList.layoutManager = LinearLayoutManager(this)

        // setup text change listener and input
        textWatcher = object : SimpleTextWatcher() {
            public override fun afterTextChanged(s: Editable) {
                var startIndex = 0
                // Strip leading and trailing characters at or below the space character
                var isStarted = false
                // For example, with "  ab " the start index moves past both spaces to 2, then the
                // end index drops from 4 to 3 at 'b', giving "ab". For all blank input the start
                // index runs past the end index, so the result is empty.
                var endIndex = s.length - 1
                while (startIndex <= endIndex) {
                    val startChar = s[if (isStarted) endIndex else startIndex]
                    val isStartBlank = startChar <= ' '
                    if (!isStarted) {
                        if (!isStartBlank) {
                            isStarted = true
                        } else {
                            startIndex++
                        }
                    } else {
                        if (!isStartBlank) {
                            break
                        }
                        endIndex--
                    }
                }
                val strippedText = s.subSequence(startIndex, endIndex + 1).toString()
                // Each edit is pushed into the subject, and the debounce pipeline decides which
                // text actually reaches searchCourses.
                searchSubject!!.onNext(strippedText)
            }
        }
        binding.searchInput.addTextChangedListener(textWatcher)
        binding.searchInput.requestFocus()
        KeyboardUtils.forceShowKeyboard(this, binding.searchInput)
        availableCoursesAdapter = CourseListAdapter(false, availableCourseListener)
        binding.availableList.adapter = availableCoursesAdapter
        enrolledCoursesAdapter = CourseListAdapter(true, enrolledCourseListener)
        binding.enrolledList.adapter = enrolledCoursesAdapter
    }

    /**
     * Only RESULT_OK from the confirmation screen returns a course. Cancelled or other results
     * leave this screen open for another search.
     */
    private fun handleAddCourseResult(result: ActivityResult) {
        if (result.resultCode == RESULT_OK) {
            val data = result.data
            finishWithCourse(data?.getParcelableExtra("course"))
        }
    }

    override fun onDestroy() {
        // The binding is uninitialized when onCreate ended early for a missing session.
        if (::binding.isInitialized) {
            KeyboardUtils.hideKeyboardFromView(this, binding.searchInput)
        }
        DisposableUtils.dispose(searchDisposable)
        DisposableUtils.dispose(queryDisposable)
        super.onDestroy()
    }

    private fun searchCourses(query: String) {
        DisposableUtils.dispose(searchDisposable)
        // only continue search if at least three characters
        if (query.length < 3) {
            binding.progressBar.visibility = View.GONE
            updateCourseLists(emptyList())
            return
        }
        val searchObservable = courseFetcher.search(query)
        searchObservable.subscribeOn(SchedulerProvider.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : NoOpSubscriber<List<Course>>() {
                    // The progress bar and the spoken "searching for" announcement start when the
                    // subscription begins, before any result arrives.
                    public override fun onSubscribe(d: Disposable) {
                        searchDisposable = d
                        binding.progressBar.visibility = View.VISIBLE
                        announce(resourceProvider.getString(StringIds.searching_for, query))
                    }

                    // Each emitted list replaces both displayed lists entirely rather than adding
                    // to them.
                    public override fun onNext(nextCourses: List<Course>) {
                        binding.progressBar.visibility = View.GONE
                        updateCourseLists(nextCourses)
                    }

                    public override fun onError(error: Throwable) {
                        LogDispatcher.warn(TAG, "search : Failed to query for $query", error)
                        binding.progressBar.visibility = View.GONE
                        updateCourseLists(emptyList<Course>())
                        // A generic message is used unless the error is a NoNetworkException,
                        // whose own reason is reported and shown instead.
                        var errorReason: String? = resourceProvider.getString(StringIds.problem_searching_course_by_query)
                        if (error is NoNetworkException) {
                            errorReason = error.reason
                        }
                        metricManager.reporter.reportError(errorReason, Subject.Enrollment, null, error)
                        Toast.makeText(this@THAddCourseActivity, errorReason, Toast.LENGTH_SHORT).show()
                    }
                })
    }

    /**
     * Splits the search results into courses that are already enrolled and courses that can be added, and updates
     * both lists and their headers
     */
    private fun updateCourseLists(courses: List<Course>) {
        // An empty list hides both lists and both headers together and clears both adapters.
        if (courses.isEmpty()) {
            binding.availableList.visibility = View.GONE
            binding.availableHeader.visibility = View.GONE
            binding.enrolledHeader.visibility = View.GONE
            binding.enrolledList.visibility = View.GONE
            availableCoursesAdapter!!.setCourses(courses)
            enrolledCoursesAdapter!!.setCourses(courses)
        } else {
            val enrolledCourseList: MutableList<Course> = ArrayList()
            val availableCourseList: MutableList<Course> = ArrayList()
            for (course in courses) {
                // Membership is checked by id only. For example, with enrolled ids {A} and results
                // [A, B], A goes to the enrolled list and B to the available list, so both headers
                // show.
                if (!enrolledCourses.containsKey(course.baseDetails.id)) {
                    availableCourseList.add(course)
                } else {
                    enrolledCourseList.add(course)
                }
            }
            availableCoursesAdapter!!.setCourses(availableCourseList)
            enrolledCoursesAdapter!!.setCourses(enrolledCourseList)
            if (availableCourseList.size > 0) {
                binding.availableList.visibility = View.VISIBLE
                binding.availableHeader.visibility = View.VISIBLE
            } else {
                binding.availableHeader.visibility = View.GONE
                binding.availableList.visibility = View.GONE
            }
            if (enrolledCourseList.size > 0) {
                binding.enrolledHeader.visibility = View.VISIBLE
                binding.enrolledList.visibility = View.VISIBLE
            } else {
                binding.enrolledHeader.visibility = View.GONE
                binding.enrolledList.visibility = View.GONE
            }
        }
        // Both adapters are refreshed on every path, after setCourses, so the lists redraw even
        // when only one group changed.
        availableCoursesAdapter!!.notifyDataSetChanged()
        enrolledCoursesAdapter!!.notifyDataSetChanged()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Handle item selection
        val handled: Boolean
        when (item.itemId) {
            android.R.id.home -> {
                // The keyboard is hidden before finishing so it does not stay open over the
                // previous screen.
                KeyboardUtils.hideKeyboardFromView(this, binding.searchInput)
                finish()
                handled = true
            }
            else -> handled = super.onOptionsItemSelected(item)
        }
        return handled
    }

    override fun onPause() {
        // Hide soft keyboard
        val inputMethodManager = getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
        // Uses the decor view's window token, so the keyboard is hidden whichever view holds
        // focus.
        inputMethodManager.hideSoftInputFromWindow(window.decorView.windowToken, 0)
        super.onPause()
    }

    companion object IntentFactory {
        private val TAG = THAddCourseActivity::class.java.simpleName
        fun createIntent(context: Context, enrolledCourses: List<Course>): Intent {
            val intent = Intent(context, THAddCourseActivity::class.java)
            // The list is copied into an ArrayList because the parcelable array extra requires
            // that type. The key must match the one read in onCreate.
            intent.putParcelableArrayListExtra("extra_enrolled_courses", ArrayList(enrolledCourses))
            return intent
        }
    }
}
