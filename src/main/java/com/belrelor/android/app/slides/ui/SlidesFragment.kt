/*
 * Shows one presentation slide at a time, either embedded or full screen, and acts as the passive
 * view for an injected presenter. The presenter drives the screen through PresentationView calls
 * such as showSlide, setNavigationVisible and showSlideMenu, and taps, touches and button clicks
 * go back to the presenter. Mode flags, the assigned presentation id and the starting index come
 * from saved state first and arguments second, and onCreate uses them to pick the injection
 * component before asking the presenter to load. Views are bound in two steps: the menu list and
 * the threads panel in onCreateView, every other control in onViewCreated. Slide images load
 * asynchronously with Glide, and in full screen a NavPanelClock auto-hides the navigation panel.
 */
package com.belrelor.android.app.slides.ui

import android.animation.LayoutTransition
import android.content.Context
import android.graphics.drawable.Drawable
import android.os.Build
import android.os.Bundle
import android.view.GestureDetector
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.WindowInsets
import android.widget.Button
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.app.ActionBar
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.ui.platform.ComposeView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.ViewCompat
import androidx.core.widget.NestedScrollView
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.Target
import com.google.android.material.button.MaterialButton
import com.google.android.material.snackbar.Snackbar
import com.belrelor.android.app.BaseFragment
import com.belrelor.android.app.THApplication
import com.belrelor.android.app.module_items.models.ModuleItemType
import com.belrelor.android.app.slides.annotations.AnnotationView
import com.belrelor.android.app.slides.full_screen.SlidesActivity
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import unnamed.AccessibilityChecker
import unnamed.AnnotationPage
import unnamed.ApiCredentialsJsInterface
import unnamed.ItemCallback
import unnamed.LayoutIds
import unnamed.ModuleItemOpener
import unnamed.NavPanelClock
import unnamed.PresentationView
import unnamed.Requester
import unnamed.ResourceProvider
import unnamed.ShowThreadRequest
import unnamed.SlideMenuAdapter
import unnamed.SlideMenuItem
import unnamed.SlidePresenterContract
import unnamed.SlideThreads
import unnamed.SlideWebViewClient
import unnamed.StringIds
import unnamed.ViewIds
import unnamed.WebViewUserAgentUpdater
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions

class SlidesFragment : BaseFragment(), PresentationView {

    /**
     * Receives both the slide drawable from Glide and the annotation page, and is bound in
     * onViewCreated.
     */
    private lateinit var imageView: AnnotationView
    private lateinit var loader: ProgressBar
    private lateinit var placeholderLayout: ConstraintLayout
    private lateinit var loadFailureTextView: TextView
    private lateinit var retryButton: Button
    private lateinit var previousButton: Button
    private lateinit var nextButton: Button
    private lateinit var menuButton: Button
    private lateinit var closeButton: MaterialButton
    private lateinit var catchupButton: Button
    /**
     * Nullable because it is looked up with findViewById, so a layout without this button leaves
     * it null and every use goes through a safe call.
     */
    private var threadsButton: Button? = null
    private lateinit var menuRecyclerList: RecyclerView
    private lateinit var indexMenuLayout: NestedScrollView
    private lateinit var navBackground: View
    private lateinit var indexMenuAdapter: SlideMenuAdapter
    /**
     * Shared with menuRecyclerList so that index-based scrolling can pin a row to the top with
     * offset 0.
     */
    private lateinit var linearLayoutManager: LinearLayoutManager

    @Inject
    lateinit var presenter: SlidePresenterContract

    @Inject
    lateinit var navPanelClock: NavPanelClock

    @Inject
    lateinit var resourceProvider: ResourceProvider

    @Inject
    lateinit var accessibilityHelper: AccessibilityChecker

    /**
     * Receives Unit on each threads-button tap, and the emit is launched in uiScope.
     */
    @Inject
    lateinit var onThreadsClicked: MutableSharedFlow<Any>

    @Inject
    lateinit var showThreadRequestAnyRequester: Requester<ShowThreadRequest, Any>

    /**
     * Only touched in full screen: set true after each shown slide and false on stop.
     */
    @Inject
    lateinit var slideScreenVisibilityState: MutableStateFlow<Boolean>

    @Inject
    lateinit var webViewClient: SlideWebViewClient

    @Inject
    lateinit var webViewUserAgentUpdater: WebViewUserAgentUpdater

    @Inject
    lateinit var apiCredentialsJsInterface: ApiCredentialsJsInterface

    // In full screen the threads button is only shown together with the navigation panel
    private var isThreadsButtonAvailable = false
    /**
     * Set from the host in onAttach; when the host is not a ModuleItemOpener it stays null and the
     * new-item snackbars are never shown.
     */
    private var moduleItemOpener: ModuleItemOpener? = null
    /**
     * Selects the layout, touch handling and navigation behaviour; restored in onCreate and
     * written back in onSaveInstanceState.
     */
    private var isFullScreen = false
    /**
     * Assigned mode uses a separate injection component keyed by presentationId and keeps the
     * catch-up button hidden.
     */
    private var isAssigned = false
    private var presentationId: String? = null
    private var isCatchupAvailable = false
    private lateinit var mainView: View
    private var actionBar: ActionBar? = null
    /**
     * Index passed to the latest showSlide call, -1 before the first; Glide callbacks compare
     * their own index with it to detect stale loads.
     */
    private var currentSlideIndex = -1
    /**
     * Handed to loadAssignedPresentation; -1 when no value was supplied.
     */
    private var initialSlideIndex = -1
    /**
     * Not tied to the lifecycle: onStop cancels only its children, so the scope itself keeps
     * accepting new launches afterwards.
     */
    private val uiScope = CoroutineScope(Dispatchers.Main.immediate)

    /**
     * Posts the timeout to the UI thread; if the fragment has no activity the timeout is dropped.
     */
    private val navPanelCallback = NavPanelClock.Callback {
        activity?.runOnUiThread { presenter.onNavPanelTimeout() }
    }

    private val menuItemListener = object : ItemCallback {
        override fun onItemClicked(item: SlideMenuItem) {
            presenter.onSlideMenuItemClicked(item)
        }
    }

    /**
     * Turns raw touch events into a single-tap callback for full-screen mode; returning true marks
     * the tap as consumed.
     */
    private var gestureDetector = GestureDetector(activity, object : GestureDetector.SimpleOnGestureListener() {
        override fun onSingleTapUp(e: MotionEvent): Boolean {
            handleSlideClick()
            return true
        }
    })

    /**
     * While the slide menu is open, every touch is consumed and ignored, so touches on the slide
     * behind it do nothing.
     */
    private val slideTouchListener = View.OnTouchListener { view, event ->
        if (indexMenuLayout.visibility == View.VISIBLE) {
            return@OnTouchListener true
        }
        val isHandled = gestureDetector.onTouchEvent(event)
        // performClick runs only for a handled ACTION_UP, so the view also reports a click for the
        // tap the detector consumed.
        if (event.action == MotionEvent.ACTION_UP && isHandled) {
            view.performClick()
        }
        isHandled
    }

    /**
     * Full screen routes raw touches through the gesture detector, while embedded mode uses plain
     * click listeners; both paths end in handleSlideClick.
     */
    private fun setUpTouchListeners() {
        if (isFullScreenMode()) {
            mainView.setOnTouchListener(slideTouchListener)
            imageView.setOnTouchListener(slideTouchListener)
        } else {
            mainView.setOnClickListener { handleSlideClick() }
            imageView.setOnClickListener { handleSlideClick() }
        }
    }

    private fun makeSnackbar(message: String): Snackbar {
        // Uses a custom display time of 5000 ms instead of one of the Snackbar LENGTH constants.
        return Snackbar.make(requireView(), message, 5000)
    }

    /**
     * Ignores taps while the menu is open, matching the touch-listener guard; otherwise the
     * presenter decides what a slide tap means.
     */
    private fun handleSlideClick() {
        if (indexMenuLayout.visibility == View.VISIBLE) {
            return
        }
        indexMenuLayout.visibility = View.GONE
        presenter.onSlideClicked()
    }

    private fun hideLoader() {
        loader.visibility = View.GONE
    }

    private fun hidePlaceholder() {
        placeholderLayout.visibility = View.GONE
    }

    /**
     * On API 30 and later both system bars are hidden through the insets controller; older
     * platforms set flags on mainView instead.
     */
    private fun hideSystemUi() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            activity?.window?.decorView?.windowInsetsController
                ?.hide(WindowInsets.Type.statusBars() or WindowInsets.Type.navigationBars())
        } else {
            // Immersive sticky full screen flags for older platforms
            @Suppress("DEPRECATION")
            mainView.systemUiVisibility = 5894
        }
    }

    private fun isFullScreenMode(): Boolean {
        return isFullScreen
    }

    /**
     * Loading state: the placeholder and spinner are visible, the failure text is INVISIBLE so it
     * still takes space, and the retry button is removed.
     */
    private fun showLoading() {
        placeholderLayout.visibility = View.VISIBLE
        showLoader()
        loadFailureTextView.visibility = View.INVISIBLE
        retryButton.visibility = View.GONE
    }

    private fun showLoader() {
        loader.visibility = View.VISIBLE
    }

    /**
     * Returns early when the fragment is not added, so a late presenter call cannot start an
     * activity from a detached fragment.
     */
    override fun openFullScreen() {
        if (!isAdded) {
            return
        }
        activity?.let {
            startActivity(SlidesActivity.createIntent(it, false, null))
        }
    }

    override fun setNextButtonEnabled(isEnabled: Boolean) {
        nextButton.isEnabled = isEnabled
    }

    /**
     * Has no effect while the menu is closed.
     */
    override fun highlightMenuItem(index: Int) {
        if (indexMenuLayout.visibility == View.VISIBLE) {
            indexMenuAdapter.setSelectedIndex(index)
            linearLayoutManager.scrollToPositionWithOffset(index, 0)
        }
    }

    /**
     * Records the index before loading so that callbacks from earlier requests can tell they are
     * stale. For example, if slide 3 is requested and then slide 4, and slide 3 fails afterwards,
     * 3 != 4, so no failure UI appears, though the presenter still hears about the failure.
     */
    override fun showSlide(url: String, keySlideIndex: Int, totalSlideCount: Int) {
        currentSlideIndex = keySlideIndex
        if (isFullScreenMode()) {
            imageView.contentDescription = resources.getString(
                StringIds.slide_image_view_full_screen_content_description,
                keySlideIndex,
                totalSlideCount
            )
        } else {
            imageView.contentDescription = resources.getString(
                StringIds.slide_image_view_content_description,
                keySlideIndex,
                totalSlideCount
            )
        }
        showLoading()
        // When the view or its context is gone, no request is made and the loading state set above
        // stays on screen.
        view?.context?.let { context ->
            val request = Glide.with(context)
                .applyDefaultRequestOptions(RequestOptions().timeout(10000))
                .load(url)
                .transition(DrawableTransitionOptions.withCrossFade())
            val announcement = resources.getString(StringIds.accessibility_announce_show_slide_x, keySlideIndex)
            imageView.announceForAccessibility(announcement)
            request.listener(object : RequestListener<Drawable> {
                override fun onLoadFailed(
                    e: GlideException?,
                    model: Any?,
                    target: Target<Drawable>,
                    isFirstResource: Boolean
                ): Boolean {
                    // Only the slide still on screen shows the failure state
                    if (keySlideIndex == currentSlideIndex) {
                        showLoadFailure()
                        // Retry re-runs showSlide with the same arguments, which resets
                        // currentSlideIndex and shows the loading state again.
                        retryButton.setOnClickListener { showSlide(url, keySlideIndex, totalSlideCount) }
                    }
                    // Falls back to a generic exception when Glide gives no cause, so the
                    // presenter always receives a non-null Throwable.
                    presenter.onSlideLoadFailed(url, e?.cause ?: Exception("Glide image load failure - Unknown"))
                    // Returning false lets Glide carry on with its normal failure handling on the
                    // target.
                    return false
                }

                override fun onResourceReady(
                    resource: Drawable,
                    model: Any,
                    target: Target<Drawable>?,
                    dataSource: DataSource,
                    isFirstResource: Boolean
                ): Boolean {
                    if (keySlideIndex == currentSlideIndex) {
                        hidePlaceholder()
                    }
                    presenter.onSlideLoaded()
                    // Returning false lets Glide put the drawable into imageView itself.
                    return false
                }
            }).into(imageView)
        }
        // Launched in lifecycleScope because emit is a suspending call; each slide shown in full
        // screen emits true again.
        if (isFullScreen) {
            lifecycleScope.launch {
                slideScreenVisibilityState.emit(true)
            }
        }
    }

    /**
     * Does nothing unless the host is a ModuleItemOpener; the snackbar action opens the item with
     * the exam type name.
     */
    override fun showNewTestItem(itemId: String) {
        moduleItemOpener?.let { opener ->
            val message = getString(StringIds.new_test_item)
            makeSnackbar(message).setAction(StringIds.go_to) {
                opener.openModuleItem(itemId, ModuleItemType.EXAM.serverName)
            }?.show()
        }
    }

    /**
     * Same flow as showNewTestItem, but the item is opened with the question type name.
     */
    override fun showNewClassroomItem(itemId: String) {
        moduleItemOpener?.let { opener ->
            val message = getString(StringIds.new_classroom_item)
            makeSnackbar(message).setAction(StringIds.go_to) {
                opener.openModuleItem(itemId, ModuleItemType.QUESTION.serverName)
            }?.show()
        }
    }

    /**
     * Fills the title into a format string, then builds the description from the finished button
     * text so screen readers hear the same title.
     */
    override fun setMenuTitle(title: String) {
        menuButton.text = String.format(resourceProvider.getString(StringIds.slides_menu_title), title)
        menuButton.contentDescription = getString(StringIds.slides_show_slide_list, menuButton.text)
    }

    override fun close() {
        activity?.finish()
    }

    override fun clearSlide() {
        imageView.setImageDrawable(null)
    }

    /**
     * Stores availability so setNavigationVisible can show the button later; in full screen the
     * button is not shown here, only together with the navigation panel.
     */
    override fun setCatchupButtonVisible(isVisible: Boolean) {
        isCatchupAvailable = isVisible
        if (isVisible) {
            if (!isFullScreen) {
                catchupButton.visibility = View.VISIBLE
            }
        } else {
            catchupButton.visibility = View.GONE
        }
    }

    /**
     * Scrolls the current slide to the top and takes the slide image out of touch, focus and
     * accessibility, so screen readers stay inside the list; hideSlideMenu restores these.
     */
    override fun showSlideMenu(items: List<SlideMenuItem>, currentSlideIndex: Int, isAnnounce: Boolean) {
        indexMenuAdapter.setItems(items)
        indexMenuLayout.visibility = View.VISIBLE
        linearLayoutManager.scrollToPositionWithOffset(currentSlideIndex, 0)
        menuButton.contentDescription = getString(StringIds.slides_hide_slide_list)
        if (isAnnounce) {
            val announcement = resources.getString(StringIds.accessibility_announce_slide_list_shown)
            imageView.announceForAccessibility(announcement)
        }
        imageView.isClickable = false
        imageView.isFocusable = false
        imageView.isFocusableInTouchMode = false
        imageView.importantForAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_NO
    }

    /**
     * When showing, full screen reveals all controls: catch-up only if the presentation is
     * unassigned and catch-up is available, threads only if flagged, then the auto-hide clock
     * restarts. Hiding is skipped entirely while a screen reader or accessibility service is on.
     */
    override fun setNavigationVisible(isVisible: Boolean, isAutoHide: Boolean) {
        if (isVisible) {
            if (isFullScreenMode()) {
                navBackground.visibility = View.VISIBLE
                previousButton.visibility = View.VISIBLE
                nextButton.visibility = View.VISIBLE
                menuButton.visibility = View.VISIBLE
                if (!isAssigned && isCatchupAvailable) {
                    catchupButton.visibility = View.VISIBLE
                }
                if (isThreadsButtonAvailable) {
                    threadsButton?.visibility = View.VISIBLE
                }
                // Stopped before any restart so that at most one timeout from this call is
                // pending.
                navPanelClock.stop()
                // Auto hiding is skipped while assistive services are in use
                if (isAutoHide && !accessibilityHelper.isScreenReaderEnabled() &&
                    !accessibilityHelper.isAccessibilityServiceEnabled()
                ) {
                    navPanelClock.start(navPanelCallback)
                }
            }
            if (isFullScreen) {
                closeButton.visibility = View.VISIBLE
                actionBar?.show()
            }
        } else if (!accessibilityHelper.isScreenReaderEnabled() &&
            !accessibilityHelper.isAccessibilityServiceEnabled()
        ) {
            if (isFullScreenMode()) {
                navBackground.visibility = View.GONE
                previousButton.visibility = View.GONE
                nextButton.visibility = View.GONE
                menuButton.visibility = View.GONE
                catchupButton.visibility = View.GONE
                threadsButton?.visibility = View.GONE
                navPanelClock.stop()
                closeButton.visibility = View.GONE
            }
            if (isFullScreen) {
                // The system bars and action bar are hidden together with the panel.
                hideSystemUi()
                actionBar?.hide()
            }
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        moduleItemOpener = context as? ModuleItemOpener
    }

    /**
     * Each value prefers saved state, then arguments, then a default. Bundle getters return false
     * or 0 for a missing key on a non-null bundle, so the argument fallback applies only when
     * savedInstanceState is null.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        isFullScreen = savedInstanceState?.getBoolean("slides_fragment_is_full_screen_key")
            ?: arguments?.getBoolean("slides_fragment_is_full_screen_key")
            ?: false
        isAssigned = savedInstanceState?.getBoolean("slides_fragment_is_assigned_key")
            ?: arguments?.getBoolean("slides_fragment_is_assigned_key")
            ?: false
        presentationId = savedInstanceState?.getString("slides_fragment_presentation_id_key")
            ?: arguments?.getString("slides_fragment_presentation_id_key")
        initialSlideIndex = savedInstanceState?.getInt("slides_fragment_initial_slide_index_key")
            ?: arguments?.getInt("slides_fragment_initial_slide_index_key")
            ?: -1
        // Injection must come before the presenter calls below; assigned mode builds a component
        // tied to the presentation id.
        if (isAssigned) {
            val componentFactory = THApplication.getInstance().getAppComponent().assignedSlidesComponentFactory()
            componentFactory.create(this, presentationId!!).inject(this)
        } else {
            THApplication.getInstance().getAppComponent().slidesComponentFactory().create(this).inject(this)
        }
        // Created here so it already exists when onViewCreated attaches it to the list.
        indexMenuAdapter = SlideMenuAdapter(menuItemListener)
        indexMenuAdapter.setItems(emptyList())
        if (isAssigned) {
            val id = presentationId
                ?: throw IllegalStateException("cannot create SlidesFragment for assigned without explicit presentation id")
            presenter.loadAssignedPresentation(id, initialSlideIndex)
        } else {
            presenter.initialize(isFullScreen)
        }
        super.onCreate(savedInstanceState)
    }

    /**
     * Inflates the layout for the current mode, then binds only the menu list and the Compose
     * threads panel; the other views wait for onViewCreated.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        mainView = if (isFullScreenMode()) {
            inflater.inflate(LayoutIds.fragment_slides_full_screen, container, false)
        } else {
            inflater.inflate(LayoutIds.fragment_slides, container, false)
        }
        actionBar = (activity as? AppCompatActivity)?.supportActionBar
        indexMenuLayout = ViewCompat.requireViewById(mainView, ViewIds.slide_menu_list_layout)
        menuRecyclerList = ViewCompat.requireViewById(mainView, ViewIds.slide_menu_list_view)
        linearLayoutManager = LinearLayoutManager(context)
        menuRecyclerList.layoutManager = linearLayoutManager
        // Hosts SlideThreads with the injected requester, web view client, user agent updater and
        // JS interface.
        ViewCompat.requireViewById<ComposeView>(mainView, ViewIds.slide_threads_container).setContent {
            SlideThreads(
                showThreadRequestAnyRequester,
                webViewClient,
                webViewUserAgentUpdater,
                apiCredentialsJsInterface
            )
        }
        // In full screen the system bars are hidden as soon as the view is created.
        if (isFullScreen) {
            hideSystemUi()
        }
        return mainView
    }

    override fun onDestroy() {
        super.onDestroy()
        // The clock is only shut down here; setNavigationVisible otherwise just stops and restarts
        // it.
        navPanelClock.shutdown()
    }

    /**
     * Writes the same keys that onCreate reads, so a recreated fragment restores mode, assignment,
     * index and id; the id is left out when it is null.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        outState.putBoolean("slides_fragment_is_full_screen_key", isFullScreen)
        outState.putBoolean("slides_fragment_is_assigned_key", isAssigned)
        outState.putInt("slides_fragment_initial_slide_index_key", initialSlideIndex)
        presentationId?.let {
            outState.putString("slides_fragment_presentation_id_key", it)
        }
        super.onSaveInstanceState(outState)
    }

    override fun onStart() {
        super.onStart()
        // Paired with presenter.stop in onStop.
        presenter.start()
    }

    /**
     * Cancels uiScope's running coroutines, ending any pending threads-click emit.
     */
    override fun onStop() {
        presenter.stop()
        uiScope.coroutineContext.cancelChildren()
        // In full screen, marks the slide screen as no longer visible through a launch in
        // lifecycleScope.
        if (isFullScreen) {
            lifecycleScope.launch {
                slideScreenVisibilityState.update { false }
            }
        }
        super.onStop()
    }

    /**
     * Attaches the adapter created in onCreate, binds every remaining control and wires its clicks
     * to the presenter.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        (view as? ConstraintLayout)?.layoutTransition?.enableTransitionType(LayoutTransition.CHANGING)
        menuRecyclerList.adapter = indexMenuAdapter
        indexMenuAdapter.notifyDataSetChanged()
        imageView = ViewCompat.requireViewById(view, ViewIds.slide_image)
        loader = ViewCompat.requireViewById(view, ViewIds.loader)
        placeholderLayout = ViewCompat.requireViewById(view, ViewIds.image_placeholder_layout)
        loadFailureTextView = ViewCompat.requireViewById(view, ViewIds.image_load_failure_text)
        retryButton = ViewCompat.requireViewById(view, ViewIds.image_load_failure_view_retry_button)
        previousButton = ViewCompat.requireViewById(view, ViewIds.slide_previous_button)
        previousButton.setOnClickListener { presenter.onPreviousClicked() }
        nextButton = ViewCompat.requireViewById(view, ViewIds.slide_next_button)
        nextButton.setOnClickListener { presenter.onNextClicked() }
        menuButton = ViewCompat.requireViewById(view, ViewIds.slide_menu_button)
        // Passes the current menu state so the presenter knows whether this click should open or
        // close the list.
        menuButton.setOnClickListener { presenter.onMenuClicked(indexMenuLayout.visibility == View.VISIBLE) }
        closeButton = ViewCompat.requireViewById(view, ViewIds.slide_close_button)
        closeButton.setOnClickListener { presenter.onCloseClicked() }
        catchupButton = ViewCompat.requireViewById(view, ViewIds.slide_catchup_button)
        // In assigned mode catch-up is hidden and never gets a click listener.
        if (isAssigned) {
            catchupButton.visibility = View.GONE
        } else {
            catchupButton.setOnClickListener { presenter.onCatchupClicked() }
        }
        threadsButton = view.findViewById(ViewIds.slide_threads_button)
        threadsButton?.setOnClickListener {
            uiScope.launch {
                onThreadsClicked.emit(Unit)
            }
        }
        // navBackground exists only in the full-screen layout and is read only under full-screen
        // checks.
        if (isFullScreenMode()) {
            navBackground = ViewCompat.requireViewById(view, ViewIds.slides_nav_button_background)
        }
        // Must run after imageView is bound, since it installs listeners on it.
        setUpTouchListeners()
        // With a screen reader on, navigation is shown at once without auto-hide, so the controls
        // stay reachable.
        if (accessibilityHelper.isScreenReaderEnabled()) {
            setNavigationVisible(true, false)
        }
        super.onViewCreated(view, savedInstanceState)
    }

    /**
     * In full screen only the flag is stored and setNavigationVisible applies it; in embedded mode
     * the button is shown or hidden directly.
     */
    override fun setThreadsButtonVisible(isVisible: Boolean) {
        if (isFullScreenMode()) {
            isThreadsButtonAvailable = isVisible
        } else {
            threadsButton?.visibility = if (isVisible) View.VISIBLE else View.GONE
        }
    }

    override fun setPreviousButtonEnabled(isEnabled: Boolean) {
        previousButton.isEnabled = isEnabled
    }

    /**
     * Reverses showSlideMenu: restores the show-list description and makes the slide image
     * clickable, focusable and visible to accessibility again.
     */
    override fun hideSlideMenu(isAnnounce: Boolean) {
        indexMenuLayout.visibility = View.GONE
        menuButton.contentDescription = getString(StringIds.slides_show_slide_list, menuButton.text)
        if (isAnnounce) {
            val announcement = resources.getString(StringIds.accessibility_announce_slide_list_hidden)
            imageView.announceForAccessibility(announcement)
        }
        imageView.isClickable = true
        imageView.isFocusable = true
        imageView.isFocusableInTouchMode = true
        imageView.importantForAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_YES
    }

    /**
     * Failure state: the placeholder stays visible, the spinner is hidden, and the failure text
     * and retry button are shown.
     */
    fun showLoadFailure() {
        placeholderLayout.visibility = View.VISIBLE
        hideLoader()
        loadFailureTextView.visibility = View.VISIBLE
        retryButton.visibility = View.VISIBLE
    }

    override fun showAnnotations(annotationPage: AnnotationPage?) {
        // A null page is passed straight through to the view.
        imageView.setAnnotationPage(annotationPage)
    }

    companion object {
        /**
         * Stores the values under the keys onCreate reads; a presentationId is needed whenever
         * isAssigned is true, because onCreate cannot proceed without one in that mode.
         */
        fun newInstance(
            isFullScreen: Boolean,
            isAssigned: Boolean,
            presentationId: String?,
            initialSlideIndex: Int
        ): SlidesFragment {
            val bundle = Bundle()
            bundle.putBoolean("slides_fragment_is_full_screen_key", isFullScreen)
            bundle.putBoolean("slides_fragment_is_assigned_key", isAssigned)
            bundle.putInt("slides_fragment_initial_slide_index_key", initialSlideIndex)
            if (presentationId != null) {
                bundle.putString("slides_fragment_presentation_id_key", presentationId)
            }
            val fragment = SlidesFragment()
            fragment.arguments = bundle
            return fragment
        }
    }
}
