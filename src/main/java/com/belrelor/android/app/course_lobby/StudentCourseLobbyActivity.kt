/*
 * Shows a student's course list and connects it to injected flows in three groups: state flows
 * that the layout bindings and list adapter read, event flows that this screen collects to show
 * dialogs, snackbars, toasts or to start other screens, and call flows that user actions are
 * pushed into through actionDispatcher. Control goes from a tap, into a call flow, then (outside
 * this class) back as new state or an event. onCreate must inject before the binding reads any
 * lateinit flow, and the event collectors are started from onCreate too.
 */
package com.belrelor.android.app.course_lobby

import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.Toast

import androidx.activity.result.ActivityResultLauncher
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager

import com.google.android.material.snackbar.Snackbar
import com.belrelor.android.app.R
import com.belrelor.android.app.SessionAwareActivity
import com.belrelor.android.app.THApplication
import com.belrelor.android.app.course.activity.StudentCourseActivity
import com.belrelor.android.app.courses.models.Course
import com.belrelor.android.app.native_pages.utils.CustomLayoutManager
import com.belrelor.android.app.preferences.root.RootPreferencesActivity
import com.belrelor.android.app.ui.activities.THLoggedInSupport
import com.belrelor.android.app.ui.core.SubscriptionDialog

import javax.inject.Inject

import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

import unnamed.ActionDispatcher
import unnamed.ActivityStudentCourseLobbyBinding
import unnamed.AddCourseContract
import unnamed.AppRater
import unnamed.AppSupport
import unnamed.CourseLobbyAdapter
import unnamed.CourseLobbyItemDecoration
import unnamed.Features
import unnamed.ForceUpgradePresenter
import unnamed.PasswordDialog
import unnamed.SortDialogFragment
import unnamed.StudentCourseLobbyModule
import unnamed.a44

/**
 * Implementing SortDialogFragment.Listener is how the sort dialog shown for showSortDialog reports
 * its choice back, through onSortOptionSelected.
 */
class StudentCourseLobbyActivity : SessionAwareActivity(), SortDialogFragment.Listener {

    /**
     * Created per activity rather than injected; taps from the adapter, menu items and bound
     * layouts all go through its dispatch into a call flow, and onStop calls its cancel.
     */
    private val actionDispatcher = ActionDispatcher()

    @Inject
    lateinit var forceUpgradePresenter: ForceUpgradePresenter

    @Inject
    lateinit var features: Features

    @Inject
    lateinit var appRater: AppRater

    @Inject
    lateinit var appSupport: AppSupport

    // State for activity
    @Inject
    lateinit var availableCourses: MutableStateFlow<List<Course>>

    @Inject
    lateinit var noCoursesVisibility: MutableStateFlow<Boolean>

    @Inject
    lateinit var coursesVisibility: MutableStateFlow<Boolean>

    @Inject
    lateinit var errorVisibility: MutableStateFlow<Boolean>

    @Inject
    lateinit var loadingVisibility: MutableStateFlow<Boolean>

    @Inject
    lateinit var errorMessage: MutableStateFlow<String?>

    @Inject
    lateinit var rateBannerVisibility: MutableStateFlow<Boolean>

    @Inject
    lateinit var listEnabled: MutableStateFlow<Boolean>

    @Inject
    lateinit var sortOrder: MutableStateFlow<SortOption>

    // Events for activity
    @Inject
    lateinit var showRateApp: MutableSharedFlow<Any>

    @Inject
    lateinit var showContactSupport: MutableSharedFlow<Any>

    @Inject
    lateinit var showSnackbar: MutableSharedFlow<String>

    @Inject
    lateinit var showToast: MutableSharedFlow<String?>

    @Inject
    lateinit var requirePayment: MutableSharedFlow<String?>

    @Inject
    lateinit var showPasswordDialog: MutableSharedFlow<Any>

    @Inject
    lateinit var showSortDialog: MutableSharedFlow<SortOption>

    @Inject
    lateinit var showTestEnvironmentSnackbar: MutableSharedFlow<String>

    @Inject
    lateinit var navigateToAdd: MutableSharedFlow<List<Course>>

    @Inject
    lateinit var navigateToSupport: MutableSharedFlow<Any>

    @Inject
    lateinit var navigateToAccount: MutableSharedFlow<Any>

    @Inject
    lateinit var navigateToCourse: MutableSharedFlow<Course>

    // Calls for activity
    @Inject
    lateinit var onRateBannerResponse: MutableSharedFlow<Boolean>

    @Inject
    lateinit var onSupportMenu: MutableSharedFlow<Any>

    @Inject
    lateinit var onAddCourse: MutableSharedFlow<Any>

    /**
     * Unlike the other call flows this is a StateFlow, so it keeps the last added course and
     * setting an equal course again does not notify collectors.
     */
    @Inject
    lateinit var onCourseAdded: MutableStateFlow<Course?>

    @Inject
    lateinit var onAccountMenu: MutableSharedFlow<Any>

    @Inject
    lateinit var onPullToRefresh: MutableSharedFlow<Any>

    @Inject
    lateinit var onRetry: MutableSharedFlow<Any>

    @Inject
    lateinit var onUnenroll: MutableSharedFlow<Course>

    @Inject
    lateinit var onCourseSelected: MutableSharedFlow<Course>

    @Inject
    lateinit var onSortButton: MutableSharedFlow<Any>

    @Inject
    lateinit var onPasswordDialogResult: MutableSharedFlow<String?>

    /**
     * The adapter's remove and click callbacks push the affected Course into onUnenroll and
     * onCourseSelected respectively.
     */
    private val courseAdapter =
        CourseLobbyAdapter(onRemove = { actionDispatcher.dispatch(onUnenroll, it) }, onClick = { actionDispatcher.dispatch(onCourseSelected, it) })
    /**
     * Kept so a new toast can cancel the one still showing.
     */
    private var toast: Toast? = null
    /**
     * Set inside the binding block in onCreate; the snackbar collector reads it, so it must be
     * assigned before that collector runs.
     */
    private lateinit var rootView: View

    // For adding new courses
    private lateinit var addCourse: ActivityResultLauncher<List<Course>>

    override fun onCreate(savedInstanceState: Bundle?) {
        // Runs before super.onCreate and before any binding code, since reading an uninjected
        // lateinit flow throws UninitializedPropertyAccessException.
        THApplication.getInstance().appComponent().sessionComponent().plus(StudentCourseLobbyModule(this)).inject(this)

        super.onCreate(savedInstanceState)

        val binding = ActivityStudentCourseLobbyBinding.inflate(layoutInflater).apply {
            setContentView(root)

            // Set up UI context
            lifecycleOwner = this@StudentCourseLobbyActivity
            // Binding lifecycleOwner is what lets data binding observe the StateFlow values
            // assigned below and stop observing when this activity's lifecycle ends.
            viewModel = actionDispatcher
            addCourseCall = onAddCourse
            refreshCall = onPullToRefresh
            sortCall = onSortButton
            loadingVisible = loadingVisibility
            coursesVisible = coursesVisibility
            showNoCourseView = noCoursesVisibility
            errorVisible = errorVisibility
            listEnabled = this@StudentCourseLobbyActivity.listEnabled

            // Setup dependent views
            studentErrorLayout.lifecycleOwner = this@StudentCourseLobbyActivity
            // The error and no-courses layouts are separate bindings, so each needs its own
            // lifecycleOwner and flows or it will not react to state.
            studentErrorLayout.viewModel = actionDispatcher
            studentErrorLayout.rateBannerVisible = rateBannerVisibility
            studentErrorLayout.onRateResponse = onRateBannerResponse
            studentNoCoursesLayout.lifecycleOwner = this@StudentCourseLobbyActivity
            studentNoCoursesLayout.viewModel = actionDispatcher
            studentNoCoursesLayout.noCoursesErrorLabel = errorMessage
            studentNoCoursesLayout.noCoursesRetry = onRetry

            // Standard setup calls
            setSupportActionBar(coursesToolbar)
            val coursesList = coursesList
            // Vertical linear layout, so courses appear as a single scrolling column.
            val layoutManager = CustomLayoutManager(this@StudentCourseLobbyActivity)
            layoutManager.orientation = LinearLayoutManager.VERTICAL
            coursesList.layoutManager = layoutManager
            coursesList.addItemDecoration(CourseLobbyItemDecoration(this@StudentCourseLobbyActivity))
            coursesList.adapter = courseAdapter
            rootView = this.root
            swipeRefresh.setColorSchemeResources(R.color.top_hat_blue)
        }

        // Registered in onCreate because activity-result launchers must be registered before the
        // activity is started; a returned course goes to onCourseAddedResult.
        addCourse = registerForActivityResult(AddCourseContract()) { onCourseAddedResult(it) }

        lifecycleScope.f {
            a44.c {
                launch {
                    // Started as its own child coroutine, so the feature refresh runs alongside
                    // the collectors below instead of delaying their setup.
                    features.refresh()
                }

                // Events for the activity
                showRateApp.onEach { appRater.showRatePrompt(this@StudentCourseLobbyActivity) }.launchIn(this)
                showContactSupport.onEach { appSupport.contactSupport(this@StudentCourseLobbyActivity) }.launchIn(this)
                navigateToSupport.onEach {
                    val intent = Intent(this@StudentCourseLobbyActivity, THLoggedInSupport::class.java)
                    startActivity(intent)
                }.launchIn(this)
                navigateToAccount.onEach {
                    val intent = Intent(this@StudentCourseLobbyActivity, RootPreferencesActivity::class.java)
                    startActivity(intent)
                }.launchIn(this)
                // The current course list is handed to the add-course contract as its launch
                // input.
                navigateToAdd.onEach { currentCourses ->
                    addCourse.launch(currentCourses)
                }.launchIn(this)
                navigateToCourse.onEach {
                    val intent = Intent(this@StudentCourseLobbyActivity, StudentCourseActivity::class.java)
                    startActivity(intent)
                    // Called right after startActivity so the course screen slides in from the
                    // right while this screen stays still.
                    overridePendingTransition(R.anim.slide_in_right, R.anim.no_animation)
                }.launchIn(this)
                availableCourses.onEach { courses ->
                    courseAdapter.setCourses(courses)
                }.launchIn(this)
                showSnackbar.onEach { message ->
                    val snackbar = Snackbar.make(rootView, message, Snackbar.LENGTH_LONG)
                    snackbar.show()
                }.launchIn(this)
                showToast.onEach { message ->
                    toast?.cancel()
                    toast = Toast.makeText(this@StudentCourseLobbyActivity, message, Toast.LENGTH_SHORT)
                    // Assigned on the previous line, so the non-null assertion holds here.
                    toast!!.show()
                }.launchIn(this)
                requirePayment.onEach { message ->
                    val dialog = SubscriptionDialog(
                        this@StudentCourseLobbyActivity,
                        SubscriptionDialog.WarningType.WarningTypeContent,
                        message
                    )
                    dialog.show()
                }.launchIn(this)
                showPasswordDialog.onEach {
                    // awaitPassword suspends until the dialog closes, and its result, possibly
                    // null, becomes the answer; while it waits this collector does not pick up
                    // further requests.
                    onPasswordDialogResult.emit(PasswordDialog(this@StudentCourseLobbyActivity).awaitPassword())
                }.launchIn(this)
                showSortDialog.onEach { currentSort ->
                    SortDialogFragment.newInstance(currentSort).show(supportFragmentManager, "CourseLobbyDialogFragmentTag")
                }.launchIn(this)
                showTestEnvironmentSnackbar.onEach { url ->
                    showNotOnProductionSnackbar(url)
                }.launchIn(this)
            }
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.thcourses, menu)
        menu.findItem(R.id.action_support).setOnMenuItemClickListener { item -> onSupportMenuItemClick(item) }
        menu.findItem(R.id.action_settings).setOnMenuItemClickListener { item -> onSettingsMenuItemClick(item) }
        return super.onCreateOptionsMenu(menu)
    }

    override fun onStart() {
        super.onStart()
        // Started and stopped with onStart and onStop, so the upgrade check runs only while the
        // screen is visible.
        forceUpgradePresenter.start()
    }

    override fun onStop() {
        super.onStop()
        forceUpgradePresenter.stop()
        // The dispatcher is cancelled each time the activity stops.
        actionDispatcher.cancel()
    }

    /* Private */

    private fun onCourseAddedResult(result: Course?) {
        // A null result, as when the add screen returns no course, leaves onCourseAdded unchanged.
        if (result != null) {
            onCourseAdded.value = result
        }
    }

    private fun onSupportMenuItemClick(item: MenuItem): Boolean {
        // Unit fills the payload slot of onSupportMenu, whose type is Any; returning true consumes
        // the click so no other menu handling runs.
        actionDispatcher.dispatch(onSupportMenu, Unit)
        return true // Handled this event
    }

    private fun onSettingsMenuItemClick(item: MenuItem): Boolean {
        // Same pattern as the support item, routed into onAccountMenu instead.
        actionDispatcher.dispatch(onAccountMenu, Unit)
        return true // Handled this event
    }

    private fun showNotOnProductionSnackbar(url: String) {
        // Looks up the content view here instead of using rootView; if it is absent, nothing is
        // shown.
        val rootView = findViewById<View>(android.R.id.content)

        if (rootView == null) {
            return
        }

        val message = getString(R.string.not_on_production_server_message_with_url, url)
        // LENGTH_INDEFINITE keeps the message on screen until the close action below dismisses it.
        val testEnvironmentSnackbar = Snackbar.make(rootView, message, Snackbar.LENGTH_INDEFINITE)
        testEnvironmentSnackbar.setAction(getString(R.string.snackbar_close)) { dismissSnackbar(testEnvironmentSnackbar, it) }
        testEnvironmentSnackbar.show()
    }

    /**
     * The clicked view is not used; only the snackbar it belongs to is dismissed.
     */
    private fun dismissSnackbar(snackbar: Snackbar, view: View) {
        snackbar.dismiss()
    }

    override fun onSortOptionSelected(option: SortOption) {
        // Written to the StateFlow directly instead of through actionDispatcher; choosing the
        // option already set emits nothing new.
        sortOrder.value = option
    }
}
