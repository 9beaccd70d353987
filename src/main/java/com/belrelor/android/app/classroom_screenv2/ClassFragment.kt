/*
 * Drives a classroom screen made of a collapsible slides area that hosts a child slides fragment,
 * a list of active tests and a list of module items, with pull-to-refresh. Dependencies are
 * injected in onAttach, and onCreateView wires the views and both adapters. The presenter runs
 * between onStart and onStop and calls back through the navigator methods, chiefly showItems,
 * setLoading and setHeaderInfo. showItems decides the visibility of the slides, the empty view,
 * the headers and both lists from one snapshot. The slides' expanded state survives recreation
 * through the saved instance state.
 */
package com.belrelor.android.app.classroom_screenv2

import android.animation.LayoutTransition
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.annotation.ColorInt
import androidx.core.text.HtmlCompat
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.belrelor.android.app.BaseFragment
import com.belrelor.android.app.THApplication
import com.belrelor.android.app.api.model.json.MetaItem
import com.belrelor.android.app.api.model.json.question.AnswerPayload
import com.belrelor.android.app.course.activity.StudentCourseHeaderView
import com.belrelor.android.app.course.module_list_utils.AdapterType
import com.belrelor.android.app.module_items.models.ModuleItemStatus
import com.belrelor.android.app.module_items.models.ModuleItemType
import com.belrelor.android.app.secure_test.SecureTestActivity
import com.belrelor.android.app.secure_test.SecureTestHandBackActivity
import com.belrelor.android.app.slides.ui.SlidesFragment
import com.belrelor.android.app.ui.classroom.ExpandableSlidesView
import com.belrelor.android.app.ui.common.HeadingTextView
import com.belrelor.android.app.ui.compose.components.dialog.WarningType
import com.belrelor.android.app.ui.core.SubscriptionDialogView
import com.belrelor.android.app.ui.module.fragment.ModuleDialogFragment
import com.belrelor.android.app.ui.module.fragment.SimpleModuleDialogFragment
import unnamed.ActiveTestsListAdapter
import unnamed.AnswerResponseMapper
import unnamed.AnswersManager
import unnamed.AttendanceView
import unnamed.AttrRes
import unnamed.ClassFeatureFactory
import unnamed.ClassroomActions
import unnamed.ClassroomNavigator
import unnamed.ConnectivityProvider
import unnamed.ContentItem
import unnamed.ContentStateManager
import unnamed.DataFlow
import unnamed.DevelopmentManager
import unnamed.DrawableDividerItemDecoration
import unnamed.DrawableIds
import unnamed.DueDateStringProvider
import unnamed.FeatureFlagService
import unnamed.HtmlSerializer
import unnamed.ItemClickListener
import unnamed.LayoutIds
import unnamed.MetricManager
import unnamed.MetricReporter
import unnamed.ModuleDialogTags
import unnamed.ModuleListAdapter
import unnamed.ModuleListItem
import unnamed.PaidContentManager
import unnamed.ResId
import unnamed.CourseHeaderActionListener
import unnamed.ResourceProvider
import unnamed.ServerTimeRepository
import unnamed.StringIds
import unnamed.ThemeUtils
import unnamed.TreeState

/**
 * Acts as the presenter's navigator and as the listener for the slides view, the active tests
 * adapter and the course header join action.
 */
class ClassFragment : BaseFragment(), ClassroomNavigator, AttendanceView {
    /**
     * These public lateinit fields are filled by the inject call in onAttach, and reading one
     * earlier throws UninitializedPropertyAccessException.
     */
    lateinit var presenter: ClassroomActions
    lateinit var resourceProvider: ResourceProvider
    lateinit var courseDueDateStringProvider: DueDateStringProvider
    lateinit var paidContentManager: PaidContentManager
    lateinit var answersManager: AnswersManager
    lateinit var crashlytics: FirebaseCrashlytics
    lateinit var utilityProvider: FeatureFlagService
    lateinit var featureFlags: ContentStateManager
    lateinit var metricManager: MetricManager
    lateinit var connectivityProvider: ConnectivityProvider
    lateinit var developmentManager: DevelopmentManager
    lateinit var treeFlow: DataFlow<TreeState>

    lateinit var syncedClock: ServerTimeRepository
    lateinit var metricReporter: MetricReporter

    private lateinit var slidesContainer: ViewGroup
    /**
     * Nullable, and every use goes through a safe call, so without this view the slide actions do
     * nothing and setSlidesVisible toggles slidesContainer instead.
     */
    private var expandableSlidesView: ExpandableSlidesView? = null
    private lateinit var recyclerView: RecyclerView
    private lateinit var adapter: ModuleListAdapter
    private lateinit var activeTestsListAdapter: ActiveTestsListAdapter
    private lateinit var emptyView: View
    private lateinit var swipeView: SwipeRefreshLayout
    private lateinit var itemListHeader: HeadingTextView
    private lateinit var activeTestsListHeader: HeadingTextView
    /**
     * Set to null in onDestroyView, after which setHeaderInfo does nothing.
     */
    private var courseHeaderView: StudentCourseHeaderView? = null
    private lateinit var subscriptionDialog: SubscriptionDialogView

    override fun onAttach(context: Context) {
        // Injection runs before super.onAttach and before onCreateView, which needs
        // resourceProvider, the adapters' dependencies and the presenter.
        THApplication.getAppComponent().coreComponent().plus(ClassFeatureFactory(this)).inject(this)
        super.onAttach(context)
    }

    /*
    BaseFragment Methods
     */

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        if (savedInstanceState != null) {
            isSlidesExpanded = savedInstanceState.getBoolean(SLIDES_EXPANDED_KEY)
        }
        val view = inflater.inflate(LayoutIds.fragment_classroom_v2, container, false)
        val viewGroup = view as ViewGroup
        // The layout transition exists only if the inflated layout enables one; when it does, size
        // changes such as the slides expanding animate over 250 ms.
        viewGroup.layoutTransition?.let {
            it.enableTransitionType(LayoutTransition.CHANGING)
            it.setDuration(250)
        }

        // Setup slides
        expandableSlidesView = viewGroup.findViewById(ResId.expandable_slides_view)
        expandableSlidesView?.let {
            // This listener is removed again in onDestroyView.
            it.setListener(this)
            if (isSlidesExpanded) expandSlides() else collapseSlides()
        }

        slidesContainer = viewGroup.findViewById(ResId.slides_container)
        recyclerView = viewGroup.findViewById(ResId.classroom_items_list_view)
        val activeTestsListRecyclerView = viewGroup.findViewById<RecyclerView>(ResId.active_tests_list)
        // The active tests list gets a drawable divider, while setupRecyclerView gives the module
        // list the platform's vertical divider.
        val activeTestsListItemDecoration = DrawableDividerItemDecoration(
            resourceProvider.getDrawable(DrawableIds.divider)
        )
        activeTestsListRecyclerView.addItemDecoration(activeTestsListItemDecoration)

        swipeView = viewGroup.findViewById(ResId.classroom_v2_swipe_refresh_layout)
        emptyView = viewGroup.findViewById(ResId.empty_classroom_view)
        itemListHeader = viewGroup.findViewById(ResId.classroom_item_list_header)
        activeTestsListHeader = viewGroup.findViewById(ResId.test_item_header)
        courseHeaderView = viewGroup.findViewById(ResId.header_view)
        subscriptionDialog = viewGroup.findViewById(ResId.class_subscription_dialog)

        // Row clicks reach classItemListener and so land in presenter.openItem or
        // presenter.openFolder, and test rows use the theme's colorSurface as background.
        adapter = ModuleListAdapter(
            AdapterType.Class,
            resourceProvider,
            classItemListener,
            courseDueDateStringProvider,
            paidContentManager,
            answersManager,
            testItemBackgroundColor = resourceProvider.getColorFromAttr(AttrRes.colorSurface),
            developmentManager = developmentManager,
            syncedClock = syncedClock,
            metricReporter = metricReporter,
            treeFlow = treeFlow
        )

        setupRecyclerView(recyclerView, view, adapter)

        activeTestsListRecyclerView.layoutManager = LinearLayoutManager(viewGroup.context)
        // The fragment is passed in as the callback target, so opening and renaming in this list
        // reach onItemOpened, onFolderOpened and onItemRenamed below.
        activeTestsListAdapter = ActiveTestsListAdapter(treeFlow, this, showNewQuestionFlag = false)
        activeTestsListRecyclerView.adapter = activeTestsListAdapter

        setupSwipeRefresh()
        // The slides fragment is created afresh each time the view is built, and because
        // addSlidesFragment uses replace, fragments never stack in the container.
        addSlidesFragment(SlidesFragment.newInstance(false, false, null, -1))
        return view
    }

    override fun onDestroyView() {
        // The listener is cleared so the old slides view no longer calls into this fragment once
        // its view is gone.
        expandableSlidesView?.clearListener()
        courseHeaderView = null
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()
        activity?.let { activity ->
            if (resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                val actionBarTitle: TextView? = activity.findViewById(ResId.action_bar_title)
                actionBarTitle?.text = resourceProvider.getString(StringIds.bottom_bar_classroom)
            }
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // The live view's state is preferred, and the field is the fallback when the view is
        // absent.
        val isExpanded = expandableSlidesView?.isExpanded() ?: isSlidesExpanded
        outState.putBoolean(SLIDES_EXPANDED_KEY, isExpanded)
        super.onSaveInstanceState(outState)
    }

    override fun onStart() {
        super.onStart()
        // The listener is added before the presenter starts, and onStop undoes both in the reverse
        // order.
        answersManager.addListener(answersListener)
        presenter.start()
    }

    override fun onStop() {
        super.onStop()
        presenter.stop()
        answersManager.removeListener(answersListener)
    }

    /*
    Fragment Public Methods
     */
    fun collapseSlides() {
        expandableSlidesView?.showPlaceholder()
    }

    fun expandSlides() {
        expandableSlidesView?.showExpandedView()
    }

    override fun setLoading(isVisible: Boolean) {
        // This is the same spinner the user's pull shows, so the presenter can both start and end
        // it.
        swipeView.isRefreshing = isVisible
    }

    override fun openLink(itemId: String, uriString: String) {
        // The item id is not used here.
        val linkIntent = Intent(Intent.ACTION_VIEW, Uri.parse(uriString))
        // NEW_TASK is set on the intent, and when no app can handle the URI the exception is sent
        // to Crashlytics and the user sees nothing.
        linkIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        try {
            startActivity(linkIntent)
        } catch (e: ActivityNotFoundException) {
            crashlytics.recordException(e)
        }
    }

    override fun onIdSelected(id: String) {
    }

    fun onItemSelected(itemId: String) {
        presenter.openItem(itemId)
    }

    override fun showItems(
        presentationItem: ContentItem?,
        items: List<ModuleListItem>,
        unansweredCount: Int,
        activeTestIds: List<String>
    ) {
        // For example, with no presentation, no items and active ids ["a"], isEmpty is false, the
        // slides and the item header are hidden, the empty view is gone and only the tests header
        // shows.
        val isPresentationAvailable = presentationItem != null
        val isEmpty = !isPresentationAvailable && items.isEmpty() && activeTestIds.isEmpty()
        if (isPresentationAvailable) {
            setSlidesVisible(true)
            expandableSlidesView?.setTitle(presentationItem?.title ?: "")
        } else {
            setSlidesVisible(false)
        }

        emptyView.visibility = if (isEmpty) View.VISIBLE else VISIBILITY_GONE
        itemListHeader.visibility = if (items.isEmpty()) VISIBILITY_GONE else View.VISIBLE
        // With unansweredCount 3, the header shows the formatted string with 3, while zero or a
        // negative count gives the plain text.
        if (unansweredCount > 0) {
            itemListHeader.text = resourceProvider.getFormattedString(StringIds.questions_attendance_unanswered, unansweredCount)
        } else {
            itemListHeader.text = resourceProvider.getText(StringIds.questions_attendance)
        }

        // This must run before the adapter is updated, because updateActiveTests compares the new
        // size against the active tests adapter's current count.
        updateActiveTests(activeTestIds)
        adapter.setItems(items)

        // onItemsDisplayed fires at most once per fragment instance, on the first non-empty list,
        // and since the flag is not reset in onDestroyView, recreating the view does not fire it
        // again.
        if (items.isNotEmpty() && !hasLoadedItems) {
            presenter.onItemsDisplayed()
            hasLoadedItems = true
        }
    }

    override fun pauseSlides() {
        expandableSlidesView?.pauseSlides()
    }

    /**
     * Opens from the active tests list take the same route as clicks in the module list.
     */
    override fun onItemOpened(id: String) {
        classItemListener.onItemClicked(id)
    }

    override fun onFolderOpened(id: String) {
        classItemListener.onFolderClicked(id)
    }

    override fun onItemRenamed(id: String, title: String) {
        presenter.renameItem(id, title)
    }

    override fun onLoadRequested() {
        presenter.onLoadRequested()
    }

    override fun onRefreshRequested() {
        presenter.onRefreshRequested()
    }

    override fun resumeSlides() {
        expandableSlidesView?.resumeSlides()
    }

    override fun onSlideSelected(metaItem: MetaItem, selectedSlideNumber: Int) {
    }

    override fun startHandBack(courseId: String, itemTitle: String, itemId: String) {
        // requireActivity throws if the fragment is detached, and unlike openLink there is no
        // catch around startActivity.
        val intent = SecureTestHandBackActivity.newIntent(requireActivity(), courseId, itemId, itemTitle)
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        startActivity(intent)
    }

    override fun startSecureTest(courseId: String, itemTitle: String, itemId: String, courseName: String) {
        val intent = SecureTestActivity.newIntent(requireActivity(), courseId, itemId, itemTitle, courseName)
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        startActivity(intent)
    }

    /**
     * Only PRESENTED and PAUSED count as active, and every other status gives false.
     */
    override fun isStatusActive(status: ModuleItemStatus): Boolean =
        status == ModuleItemStatus.PRESENTED || status == ModuleItemStatus.PAUSED

    override fun setHeaderInfo(title: String, subtitle: String, courseCode: String, sectionName: String, joinCode: String) {
        // The course code and section name are parsed as legacy-mode HTML, while the title and
        // subtitle are set as plain text.
        courseHeaderView?.let { headerView ->
            headerView.setTitle(title)
            headerView.setSubtitle(subtitle)
            headerView.setCourseCode(HtmlSerializer.fromHtml(courseCode, HtmlCompat.FROM_HTML_MODE_LEGACY))
            headerView.setSectionName(HtmlSerializer.fromHtml(sectionName, HtmlCompat.FROM_HTML_MODE_LEGACY))
            headerView.setJoinCourseCode(getJoinCodeText(joinCode))
            // A new listener is made on each call and captures the current join code.
            headerView.setActionListener(JoinCourseListener(joinCode, this))
        }
    }

    override fun showSubscriptionDialog() {
        subscriptionDialog.showWarning(WarningType.WarningTypeOptionalContent)
    }

    override fun showModuleDialog(metaItem: MetaItem) {
        val tag = ModuleDialogTags.getModuleDialogFragmentTag(metaItem)
        val fragment: DialogFragment
        // When a dialog with the same tag is already in the child fragment manager, nothing
        // happens, so a repeated request never stacks two dialogs for one item.
        if (childFragmentManager.findFragmentByTag(tag) !== null) {
            return
        }

        // These five item types get the simple dialog, and every other type gets the full module
        // dialog.
        if (metaItem.moduleItemType == ModuleItemType.QUESTION
            || metaItem.moduleItemType == ModuleItemType.DISCUSSION
            || metaItem.moduleItemType == ModuleItemType.FILES
            || metaItem.moduleItemType == ModuleItemType.ADVANCED_QUESTION
            || metaItem.moduleItemType == ModuleItemType.LEARNING_TOOL
        ) {
            fragment = SimpleModuleDialogFragment.newInstance(metaItem)
        } else {
            fragment = ModuleDialogFragment.newInstance(metaItem)
        }

        fragment.show(childFragmentManager, tag)
    }

    /*
    Private Class Properties
     */

    private var isSlidesExpanded = false
    private var hasLoadedItems = false

    /**
     * The presenter is read only when a click happens, after injection, so building this object at
     * construction time is fine.
     */
    private val classItemListener = object : ItemClickListener {
        override fun onItemClicked(id: String) {
            presenter.openItem(id)
        }

        override fun onFolderClicked(folderId: String) {
            presenter.openFolder(folderId)
        }
    }

    private val answersListener = object : AnswersManager.SubmissionListener {
        override fun onSubmitted(questionId: String, response: AnswerResponseMapper) {
        }

        override fun onSubmitFailed(
            questionId: String,
            answerPayload: AnswerPayload,
            throwable: Throwable
        ) {
        }

        // Every row of the module list is rebound when a submission starts, while the submitted
        // and failed callbacks leave the list as it is.
        override fun onSubmitStarted(questionId: String) {
            adapter.notifyDataSetChanged()
        }
    }

    /*
    Class Methods
     */

    private fun addSlidesFragment(fragment: Fragment) {
        val transaction = childFragmentManager.beginTransaction()
        // The tag lets the child fragment manager find the slides fragment, and replace swaps out
        // any earlier one in the container.
        transaction.replace(ResId.slides_container, fragment, SLIDES_FRAGMENT_TAG)
        transaction.commit()
    }

    private fun getJoinCodeText(joinCode: String): CharSequence {
        // The join code is put into the string resource first, and the result is then parsed as
        // legacy-mode HTML.
        val joinCodeText = getString(StringIds.course_lobby_join_code_text, joinCode)
        return HtmlSerializer.fromHtml(joinCodeText, HtmlCompat.FROM_HTML_MODE_LEGACY)
    }

    private fun setupRecyclerView(
        recyclerView: RecyclerView,
        v: View,
        adapter: RecyclerView.Adapter<*>
    ) {
        val dividerDecoration = DividerItemDecoration(v.context, LinearLayoutManager.VERTICAL)
        recyclerView.addItemDecoration(dividerDecoration)
        // With a fixed size, changes to the adapter's content do not make the RecyclerView
        // re-measure itself.
        recyclerView.setHasFixedSize(true)
        recyclerView.layoutManager = LinearLayoutManager(v.context)
        recyclerView.adapter = adapter
    }

    private fun setupSwipeRefresh() {
        val context = requireContext()
        // The spinner takes the theme's colorPrimary, and requireContext is safe here because this
        // runs from onCreateView.
        @ColorInt val colorPrimary = ThemeUtils.resolveThemeAttribute(context, AttrRes.colorPrimary)
        swipeView.setColorSchemeColors(colorPrimary)
        // A user pull calls presenter.refresh, which is a separate path from onRefreshRequested
        // and presenter.onRefreshRequested.
        swipeView.setOnRefreshListener { refreshData() }
    }

    private fun refreshData() {
        presenter.refresh()
    }

    private fun setSlidesVisible(isVisible: Boolean) {
        (expandableSlidesView ?: slidesContainer).visibility =
            if (isVisible) View.VISIBLE else View.GONE
    }

    private fun updateActiveTests(activeTests: List<String>) {
        // Announce to accessibility services when active tests were added or removed
        val newTestsCount = activeTests.size - activeTestsListAdapter.itemCount
        if (newTestsCount > 0) {
            recyclerView.announceForAccessibility(if (newTestsCount == 1) "New test added." else "New tests added.")
        } else if (newTestsCount < 0) {
            recyclerView.announceForAccessibility(if (newTestsCount == -1) "Test ended." else "Tests ended.")
        }

        // The header hides when the list is empty, which matches the empty check in showItems.
        activeTestsListHeader.visibility = if (activeTests.isEmpty()) View.GONE else View.VISIBLE
        activeTestsListAdapter.setActiveTests(activeTests)
        // After the list is replaced, every row is rebound.
        activeTestsListAdapter.notifyDataSetChanged()
    }
    /*
    Fragment Inner Classes
     */

    companion object {
        private val TAG = ClassFragment::class.java.simpleName

        /**
         * This tag names the slides child fragment in the child fragment manager.
         */
        private const val SLIDES_FRAGMENT_TAG =
            "SlidesFragmentTag"

        /**
         * This is the Bundle key that links onSaveInstanceState with onCreateView.
         */
        private const val SLIDES_EXPANDED_KEY = "IsSlidesExpandedKey"

        @JvmStatic
        fun newInstance(): ClassFragment {
            return ClassFragment()
        }

        /**
         * It is the same value as View.GONE and is used by showItems for the empty view and the
         * item header.
         */
        private const val VISIBILITY_GONE = View.GONE
    }

    /**
     * It keeps a reference to the fragment so that it can reach its child fragment manager when
     * the header action fires.
     */
    private class JoinCourseListener(
        private val joinCode: String,
        private val fragment: ClassFragment
    ) : CourseHeaderActionListener {

        /**
         * The header's action opens the join dialog with the captured code, under
         * DisplayJoinCourseDialog's own tag.
         */
        override fun reset() {
            val dialog = DisplayJoinCourseDialog.newInstance(joinCode)
            dialog.show(fragment.childFragmentManager, DisplayJoinCourseDialog.getLogTag())
        }
    }
}
