package com.belrelor.android.app.course.activity

import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import android.view.View
import android.widget.TextView
import android.widget.Toast
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.belrelor.android.app.R
import com.belrelor.android.app.SessionAwareActivity
import com.belrelor.android.app.THApplication
import com.belrelor.android.app.course.content.ContentActivity
import com.belrelor.android.app.course.dagger_component.CourseComponent
import com.belrelor.android.app.force_upgrade.ForceUpdateDialogType
import com.belrelor.android.app.module_item_manager.models.FullModuleItem
import com.belrelor.android.app.module_items.models.ModuleItemStatus
import com.belrelor.android.app.util.device.connection.ConnectionStateMonitor
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.launch
import unnamed.ActivityStudentCourseBinding
import unnamed.BackPressInterceptor
import unnamed.ViewCallbacks
import unnamed.CourseSessionController
import unnamed.CurrentScreenHolder
import unnamed.DeepLinkView
import unnamed.FeatureGroup
import unnamed.ForceUpdateHost
import unnamed.ForceUpdateModule
import unnamed.setContentStudentCourseBottomNavigation

/**
 * The course screen: the open course's name in the toolbar, the tab's fragment over the bottom
 * navigation of its tabs (given by the course component), the offline banner, and the deep links
 * of the course (opened here through [DeepLinkView]). Without an open course session there is nothing to show: the
 * failure view says so and its button closes the screen.
 */
class StudentCourseActivity : SessionAwareActivity(), DeepLinkView, ForceUpdateHost {

    /** Set by [StudentCourseComponent.inject]. */
    lateinit var courseSessionController: CourseSessionController

    /** The course's tabs, in the order shown. */
    lateinit var tabs: List<CourseTab>

    /** The screen's features (deep-link handling, force-update check), run while it is started. */
    lateinit var features: FeatureGroup

    /** How many items the teacher presents now: the class tab's badge. */
    lateinit var presentedCount: Flow<Int>

    /** Whether the practice tab has news (recommended concepts not yet practised): its badge. */
    lateinit var practiceNews: Flow<Boolean?>

    private lateinit var binding: ActivityStudentCourseBinding
    private var component: StudentCourseComponent? = null
    private val currentScreen = CurrentScreenHolder()
    private var classroomCount: Int? = null
    private var showAceBadge = false

    override fun onCreate(savedInstanceState: Bundle?) {
        val courseComponent = THApplication.getAppComponent().getComponent(CourseComponent::class.java)
        component = courseComponent?.courseActivityProvider()?.create(this, this, ForceUpdateModule(this))
        component?.inject(this)
        super.onCreate(savedInstanceState)
        binding = ActivityStudentCourseBinding.inflate(layoutInflater)
        setContentView(binding.rootView)
        // the toolbar is the action bar (the tabs add their menus to it); its title is its title view
        setSupportActionBar(binding.toolbar)
        supportActionBar?.setDisplayShowTitleEnabled(false)
        binding.toolbar.setNavigationOnClickListener { finish() }

        val session = component?.let { courseSessionController.getSession() }
        if (session == null) {
            binding.studentCourseNavGroup.visibility = View.GONE
            binding.courseFailedLoadView.visibility = View.VISIBLE
            binding.courseFailedLoadView.onRetry = { finish() }
            return
        }
        binding.courseFailedLoadView.visibility = View.GONE
        binding.progressBar.visibility = View.GONE
        findViewById<TextView>(R.id.action_bar_title).text = session.course.baseDetails.name

        currentScreen.screen = savedInstanceState?.getString(STATE_SCREEN)?.let(CourseScreen::valueOf) ?: tabs.firstOrNull()?.screen
        showNavigation()
        if (savedInstanceState == null) currentScreen.screen?.let(::showTab) else currentScreen.screen?.let(::showTitle)
        // the presented item that the status service's alert tells of (its tap starts this screen with it), over the class tab as a deep link's
        if (savedInstanceState == null) intent.getParcelableExtra<FullModuleItem>(STATUS_SERVICE_MODULE_ITEM)?.let { showPresentedItem(); openItem(it.id) }

        val banner = component!!.getBannerState()
        binding.alertBanner.setContent {
            val state by banner.collectAsState()
            if (state == ConnectionStateMonitor.BannerState.Offline) {
                Text(stringResource(R.string.session_course_offline), Modifier.padding(horizontal = 16.dp, vertical = 8.dp))
            }
        }

        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) { features.start() }
        }
        lifecycleScope.launch {
            combine(presentedCount, practiceNews) { presented, news ->
                classroomCount = presented.takeIf { it > 0 }
                showAceBadge = news == true
            }.collect { showNavigation() }
        }
    }

    /** The tab that shows is asked first: a tab with screens of its own (folders, the gradebook's pages) goes back within them. */
    @Deprecated("The tabs take the press the way their fragments offer it")
    override fun onBackPressed() {
        val tab = supportFragmentManager.findFragmentById(binding.studentCourseViewPager.id)
        val used = (tab as? BackPressInterceptor)?.onBackPressed() ?: (tab as? ViewCallbacks)?.onBackPressed() ?: false
        if (!used) super.onBackPressed()
    }

    /**
     * An item chosen on a screen that a tab started for it (request 200: the slides' or a page's
     * "go to" answers the item's id) opens here.
     */
    @Deprecated("The tabs start their screens for a result the way their fragments offer it")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        val itemId = data?.getStringExtra("ITEM_ID")
        if (requestCode == OPEN_ITEM_REQUEST && resultCode == RESULT_OK && itemId != null) openItem(itemId)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        currentScreen.screen?.let { outState.putString(STATE_SCREEN, it.name) }
    }

    /** The bottom navigation takes its selection and badges as plain values: it is drawn again when they change. */
    private fun showNavigation() {
        val selected = currentScreen.screen ?: return
        setContentStudentCourseBottomNavigation(
            binding.studentCourseTabLayout, tabs.map { it.screen }, selected, ::showTab,
            classroomCount, null, showAceBadge,
        )
    }

    private fun showTab(screen: CourseScreen) {
        val tab = tabs.firstOrNull { it.screen == screen } ?: return
        currentScreen.screen = screen
        showNavigation()
        showTitle(screen)
        supportFragmentManager.beginTransaction()
            .replace(binding.studentCourseViewPager.id, tab.create(), screen.name)
            .commit()
    }

    /** In landscape the toolbar names the tab, shown or restored (a tab's screen that names itself does so once it shows). */
    private fun showTitle(screen: CourseScreen) {
        if (resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) findViewById<TextView>(R.id.action_bar_title).setText(screen.titleResourceId)
    }

    // region DeepLinkView
    /** Closed and unknown items can't be opened; every other status can. */
    override fun canOpenStatus(status: ModuleItemStatus): Boolean =
        status != ModuleItemStatus.INACTIVE && status != ModuleItemStatus.UNKNOWN

    override fun openContainer(id: String) = ContentActivity.start(this, id)

    override fun openItem(id: String) = ContentActivity.start(this, id)

    override fun showMessage(message: String) {
        Toast.makeText(this, message, Toast.LENGTH_LONG).show()
    }

    override fun showAssignedItem() = showTab(CourseScreen.ASSIGNED)

    override fun showPresentedItem() = showTab(CourseScreen.CLASSROOM)
    // endregion

    // region ForceUpdateHost
    override fun getContext() = this

    /** An optional update was dismissed (or none was due): the course stays open. */
    override fun onForceUpdateResult(forceUpdateType: ForceUpdateDialogType) {}
    // endregion

    private companion object {
        const val STATE_SCREEN = "selected_screen"
        const val OPEN_ITEM_REQUEST = 200
        const val STATUS_SERVICE_MODULE_ITEM = "STATUS_SERVICE_MODULE_ITEM"
    }
}
