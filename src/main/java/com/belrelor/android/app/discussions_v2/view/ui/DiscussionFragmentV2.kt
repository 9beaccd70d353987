/*
 * Shows one discussion as a module item: a header with the title, a rendered topic tag and an
 * optional topic image, a list of responses, and a form for writing or drawing a reply.
 * newInstance stores the arguments that onCreate reads back. onCreate also injects dependencies
 * through a user component built for the discussion and page ids. onViewCreated creates the view
 * model and the responses adapter, then subscribes to the view model's live data, whose observers
 * drive all UI updates. User actions such as submit, draw, upvote, image taps, comments, swipe,
 * retry and scrolling go to the view model or open child fragments. The binding exists only
 * between onCreateView and onDestroyView.
 */
package com.belrelor.android.app.discussions_v2.view.ui

import android.content.Context
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.accessibility.AccessibilityEvent
import android.widget.ImageView
import android.widget.Toast
import androidx.core.view.ViewCompat
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.belrelor.android.app.THApplication
import com.belrelor.android.app.discussions.models.Discussion
import com.belrelor.android.app.discussions_v2.models.DiscussionResponseV2
import com.belrelor.android.app.module_items.models.ModuleItemStatus
import com.belrelor.android.app.ui.core.HorizontalWrappingViewGroup
import com.belrelor.android.app.ui.module.fragment.ModuleItemFragment
import com.belrelor.android.app.util.full_screen_animation.FullScreenCustomImageView
import com.belrelor.android.app.util.metrics.MetricEvent
import org.apmem.tools.layouts.FlowLayout
import unnamed.AttrRes
import unnamed.ContentViewFactory
import unnamed.DiscussionFragmentV2Binding
import unnamed.DiscussionLoadRequest
import unnamed.DiscussionResponsesAdapter
import unnamed.DiscussionState
import unnamed.DiscussionViewModel
import unnamed.DrawableIds
import unnamed.KeyboardUtils
import unnamed.MathHtmlStripper
import unnamed.MetricManager
import unnamed.NavigationListener
import unnamed.ResourceProvider
import unnamed.ResponseActionListener
import unnamed.SessionManager
import unnamed.SimpleTextWatcher
import unnamed.StringIds
import unnamed.resolveThemeAttribute
import java.util.Locale
import javax.inject.Inject
import kotlin.jvm.JvmOverloads
import kotlin.jvm.JvmStatic

class DiscussionFragmentV2 : ModuleItemFragment() {

    companion object {

        /**
         * Builds the fragment with its arguments. The keys written here are the ones onCreate
         * reads, so renaming a key on one side means renaming it on the other.
         */
        @JvmStatic
        @JvmOverloads
        fun newInstance(
            discussionId: String,
            pageId: String?,
            isHideHeader: Boolean
        ): DiscussionFragmentV2 {
            val args = Bundle(1).apply {
                putString("discussion_id", discussionId)
                putBoolean("dfv2_hide_header", isHideHeader)
                putString("page_id", pageId)
            }
            return DiscussionFragmentV2().apply {
                arguments = args
            }
        }
    }

    /**
     * Set in onCreateView and cleared in onDestroyView, so the fragment holds no views while its
     * view hierarchy is gone.
     */
    private var binding: DiscussionFragmentV2Binding? = null
    private lateinit var viewModel: DiscussionViewModel
    private lateinit var adapter: DiscussionResponsesAdapter

    private lateinit var discussionId: String
    private var pageId: String? = null
    /**
     * Id of the response whose image is open full screen. It is set to null when the topic image
     * is opened instead, and onViewStateRestored uses that null to tell the two cases apart.
     */
    private var fullScreenId: String? = null
    /**
     * Set during state restore when the topic image was full screen. bindDiscussion consumes it
     * once a discussion with a usable image arrives.
     */
    private var pendingFullScreenRestore: Boolean = false
    private var hideHeader = false
    /**
     * An image URL equal to this value counts as no image, so the topic image stays hidden for it.
     */
    private val emptyImageUrl = "https://s3.amazonaws.com/thm-public/empty-canvas.png"
    /**
     * -1 means no response list has been seen yet, which keeps the first delivered list from being
     * announced as new.
     */
    private var lastResponseCount: Int = -1

    @Inject lateinit var userSessionManager: SessionManager

    /** The dagged factory used to create the view models used for this fragment. */
    @Inject lateinit var viewModelFactory: ViewModelProvider.Factory

    /** Provides access to application resources. */
    @Inject lateinit var resourceProvider: ResourceProvider

    @Inject lateinit var crashlytics: FirebaseCrashlytics

    @Inject lateinit var metricManager: MetricManager

    @Inject lateinit var richContentRenderer: ContentViewFactory

    /**
     * Throws a NullPointerException before onCreateView or after onDestroyView. Delayed callbacks
     * check binding for null before calling it.
     */
    private fun requireBinding(): DiscussionFragmentV2Binding = binding!!

    /**
     * Asks the parent fragment to close.
     */
    private fun closeParentFragment() {
        // Without a parent there is nothing to close. A parent that is not a NavigationListener
        // gets a recorded ClassCastException instead of a thrown one, so nothing closes and
        // nothing crashes.
        val parent = parentFragment ?: return
        val listenerType = parent::class.java.simpleName
        val listenerClassName = NavigationListener::class.java.simpleName
        if (parent !is NavigationListener) {
            val message = String.format(
                Locale.CANADA,
                "expected type: %s, actual type: %s",
                listenerClassName,
                listenerType
            )
            val exception = ClassCastException(message)
            crashlytics.recordException(exception)
        } else {
            parent.onCloseRequested()
        }
    }

    /**
     * Announces the new state to accessibility services on every call, including each time
     * bindDiscussion runs. The draw button needs submissions enabled and a loaded discussion that
     * allows drawing, so it stays hidden while the discussion is still null.
     */
    private fun setSubmissionsEnabled(isEnable: Boolean) {
        val discussion = viewModel.discussion.value
        if (isEnable) {
            requireBinding().responseForm.submitButton.visibility = View.VISIBLE
            requireBinding().responseForm.disabledGroup.visibility = View.GONE
            requireBinding().responseForm.enabledGroup.visibility = View.VISIBLE
            announce("${getString(StringIds.discuss_submissions_are_enabled)}")
        } else {
            requireBinding().responseForm.submitButton.visibility = View.GONE
            requireBinding().responseForm.disabledGroup.visibility = View.VISIBLE
            requireBinding().responseForm.enabledGroup.visibility = View.GONE
            announce("${getString(StringIds.discuss_submissions_are_disabled)}")
        }
        requireBinding().responseForm.drawButton.visibility =
            if (isEnable && discussion != null && discussion.allowDrawing) {
                View.VISIBLE
            } else {
                View.GONE
            }
    }

    /**
     * isSubmissionsEnabled is read after setStatus, so it reflects the new status. When
     * submissions end up disabled and a drawing fragment is open, that fragment's onKeyboardShown
     * is called before the form is updated.
     */
    override fun updateStatus(status: ModuleItemStatus) {
        viewModel.setStatus(status)
        if (!viewModel.isSubmissionsEnabled) {
            childFragmentManager.findFragmentByTag("DiscussionDrawingFragment")
                ?.let { fragment ->
                    if (fragment is DiscussionDrawingFragment) {
                        fragment.onKeyboardShown()
                    }
                }
        }
        setSubmissionsEnabled(viewModel.isSubmissionsEnabled)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing argument falls back to showing the header.
        hideHeader = arguments?.getBoolean("dfv2_hide_header", false) ?: false

        arguments?.getString("page_id", null)?.let { id ->
            pageId = id
        }

        // Injection runs here, before any view is created, so every @Inject field is ready by
        // onViewCreated. Without an id, a view-fail metric is reported only if metricManager was
        // already injected, and then the fragment throws IllegalStateException.
        arguments?.getString("discussion_id", null)?.let { id ->
            discussionId = id
            THApplication.getAppComponent()
                .userComponent()
                .plus(
                    DiscussionLoadRequest(
                        discussionId = id,
                        pageId = pageId
                    )
                )
                .inject(this)
        } ?: run {
            val exception = IllegalStateException("discussion id is null")
            val event = MetricEvent.DiscussionViewFail
            if (this::metricManager.isInitialized) {
                metricManager.getMetricReporter().reportContentAction(discussionId, event, null, exception)
            }
            throw exception
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = DiscussionFragmentV2Binding.inflate(inflater, container, false)
        return requireBinding().root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    /**
     * Saves the draft text and, only while an image is open full screen, the full screen id. For
     * the topic image that id is null, but the key is still written and marks that something was
     * open.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Nothing view-related to save while the view is destroyed, for example on the back stack.
        if (binding == null) return
        outState.putString("response", requireBinding().responseForm.responseInput.text.toString())

        if (requireBinding().fullScreenImage.isOpened()) {
            outState.putString("FULL_SCREEN_ID", fullScreenId)
        }
    }

    /**
     * The key listener is attached only while the fragment is started and is removed in onStop.
     */
    override fun onStart() {
        super.onStart()
        view?.setOnKeyListener(keyListener)
    }

    override fun onStop() {
        super.onStop()
        view?.setOnKeyListener(null)
    }

    /**
     * A back key release first tries to close the full screen image. The result tells the view
     * whether the key was consumed, so a key that closed the image goes no further.
     */
    private val keyListener = View.OnKeyListener { view, keyCode, event ->
        return@OnKeyListener onKeyPressed(view, keyCode, event)
    }

    /**
     * Only a back key release reaches requireBinding, because of short-circuit evaluation. Whether
     * animateClose closed an image decides whether the key counts as consumed, and any other key
     * returns false.
     */
    private fun onKeyPressed(view: View, keyCode: Int, event: KeyEvent): Boolean {
        return keyCode == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_UP &&
            requireBinding().fullScreenImage.animateClose()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The view model is scoped to this fragment and built with the injected factory. It must
        // exist before the adapter, which takes it, and before setSubmissionsEnabled reads it.
        viewModel = ViewModelProvider(this, viewModelFactory).get(DiscussionViewModel::class.java)
        this.adapter = DiscussionResponsesAdapter(
            view.context,
            userSessionManager,
            resourceProvider,
            viewModel,
            this,
            responseActionListener,
            richContentRenderer
        )

        requireBinding().responsesRecycler.layoutManager = LinearLayoutManager(view.context)
        requireBinding().responsesRecycler.adapter = adapter

        // Sets the form's starting state before the discussion loads. bindDiscussion repeats the
        // call once the discussion arrives, which can show the draw button.
        setSubmissionsEnabled(viewModel.isSubmissionsEnabled)

        requireBinding().discussionTopicImage.setOnClickListener(this::onTopicImageClick)
        requireBinding().toolbar.visibility = if (hideHeader) View.GONE else View.VISIBLE

        setupListeners()
        observeViewModel()
    }

    /**
     * Runs after onViewCreated, so the adapter already exists. Example: with response "r1" open
     * full screen, the saved id is "r1" and goes to the adapter. With the topic image open, the
     * key exists but holds null, so the topic image is reopened later, once bindDiscussion sees an
     * image.
     */
    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)

        if (savedInstanceState == null) {
            return
        }

        // No draft is saved while the view is destroyed; the field then keeps its own restored text.
        savedInstanceState.getString("response")?.let { text ->
            requireBinding().responseForm.responseInput.setText(text)
        }

        if (savedInstanceState.containsKey("FULL_SCREEN_ID")) {
            savedInstanceState.getString("FULL_SCREEN_ID")?.let { id ->
                adapter.setFullScreenId(id)
            } ?: run {
                pendingFullScreenRestore = true
            }
        }
    }

    private fun onTopicImageClick(view: View) {
        openTopicImage()
    }

    /**
     * Created when the fragment is constructed, so it already exists when onViewCreated passes it
     * to the adapter.
     */
    private val responseActionListener = object : ResponseActionListener {

        override fun onUpvoteClick(responseId: String, toggle: View) {
            viewModel.upvote(responseId)
            toggle.announceForAccessibility(resources.getString(StringIds.talkback_voted))
        }

        // Hides the controls while the image is full screen. On close, the listener restores the
        // controls and the topic image's visibility. fullScreenId keeps the response id so a state
        // save can reopen the same image.
        override fun onImageClick(responseId: String, view: ImageView, imageUrl: String) {
            setControlsVisibility(false)
            val description = getString(StringIds.nondescript_image)
            requireBinding().fullScreenImage.openImage(view, imageUrl, requireBinding().discussionConstraintLayout, description)
            requireBinding().fullScreenImage.setOnCloseListener(object : FullScreenCustomImageView.OnCloseListener {
                override fun onClose() {
                    this@DiscussionFragmentV2.view?.announceForAccessibility(resources.getString(StringIds.image_closed))
                    setControlsVisibility(true)
                    refreshTopicImage()
                }
            })
            fullScreenId = responseId
            this@DiscussionFragmentV2.view?.announceForAccessibility(resources.getString(StringIds.image_opened_fullscreen))
        }

        // Does nothing until the discussion has loaded, because the comment fragment needs both
        // the discussion and the response.
        override fun onCommentClick(response: DiscussionResponseV2) {
            viewModel.discussion.value?.let { discussion ->
                childFragmentManager.beginTransaction()
                    .add(DiscussionCommentFragment.newInstance(discussion, response), "DiscussionCommentFragment")
                    .commit()
            }
        }
    }

    /**
     * Every observer uses viewLifecycleOwner, so no observer runs after onDestroyView has nulled
     * the binding.
     */
    private fun observeViewModel() {
        viewModel.discussion.observe(viewLifecycleOwner, this@DiscussionFragmentV2::bindDiscussion)
        viewModel.responses.observe(viewLifecycleOwner, this::onResponsesChanged)
        viewModel.loadState.observe(viewLifecycleOwner, this::onLoadStateChanged)
        viewModel.refreshState.observe(viewLifecycleOwner, this::onRefreshStateChanged)
        viewModel.submitState.observe(viewLifecycleOwner, this::onSubmitStateChanged)
        viewModel.draft.observe(viewLifecycleOwner, this::onDraftChanged)
    }

    /**
     * A null discussion is ignored. A blank topic hides the topic view. The image is loaded only
     * when the URL is neither null nor the empty-image value, and thumbnail(0.5f) first shows a
     * half-resolution version. setLoading(false) then shows the controls and hides the error view.
     */
    private fun bindDiscussion(discussion: Discussion?) {
        discussion?.let {
            requireBinding().discussionTitle.text = discussion.title
            if (discussion.topic.isNotBlank()) {
                val description = resourceProvider.getString(StringIds.discussion_accessibility_topic, discussion.topic)
                addTopicTag(requireBinding().discussionTopicView, discussion.topic, description)
                requireBinding().discussionTopicView.announceForAccessibility(description)
            } else {
                requireBinding().discussionTopicView.visibility = View.GONE
            }
            if (discussion.imageUrl != null && discussion.imageUrl != emptyImageUrl) {
                requireBinding().discussionTopicImage.visibility = View.VISIBLE
                Glide.with(this)
                    .load(discussion.imageUrl)
                    .placeholder(DrawableIds.ic_outline_image_24)
                    .thumbnail(0.5f)
                    .into(requireBinding().discussionTopicImage)
                // Reopen the topic image if it was full screen before the state was restored
                if (pendingFullScreenRestore) {
                    openTopicImage()
                    pendingFullScreenRestore = false
                }
            }
            setLoading(false)
            setSubmissionsEnabled(viewModel.isSubmissionsEnabled)
        }
    }

    /**
     * Announces only when the previous count was positive and the list grew. Example: 3 then 4
     * announces the first item of the new list. -1 then 5, 0 then 2, or 4 then 4 announce nothing.
     * The count is updated on every non-null list.
     */
    private fun onResponsesChanged(list: List<DiscussionResponseV2>?) {
        list?.let {
            if (lastResponseCount > 0 && lastResponseCount < list.size) {
                // Show last inserted message
                val last = list.first()
                requireBinding().responsesRecycler.announceForAccessibility("New response added")
                requireBinding().responsesRecycler.announceForAccessibility("${last.response} added by ${last.ownerUserName}")
            }
            lastResponseCount = list.size
        }
    }

    private fun setupListeners() {
        requireBinding().responsesRecycler.addOnScrollListener(scrollListener)
        setupSwipeRefresh(requireContext())
        requireBinding().responseForm.responseInput.addTextChangedListener(object : SimpleTextWatcher() {
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                updateSubmitState(hasDraftText(), requireContext())
            }
        })
        requireBinding().responseForm.submitButton.setOnClickListener(this::submitResponse)
        updateSubmitState(hasDraftText(), requireContext())
        requireBinding().responseForm.drawButton.setOnClickListener(this::onDrawClick)
        requireBinding().errorView.setRetryButtonClickListener { retryLoad() }
        requireBinding().toolbar.setNavigationOnClickListener(this::onNavigationClick)
    }

    /**
     * Acts only on downward scrolls (dy > 0) and passes the visible range and the total count to
     * the view model. The cast relies on the LinearLayoutManager set in onViewCreated.
     */
    private val scrollListener = object : RecyclerView.OnScrollListener() {
        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            super.onScrolled(recyclerView, dx, dy)
            if (dy > 0) {
                val layoutManager = recyclerView.layoutManager as LinearLayoutManager
                val firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition()
                val totalItemCount = layoutManager.itemCount
                val lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition()

                viewModel.onListScrolled(firstVisibleItemPosition, lastVisibleItemPosition, totalItemCount)
            }
        }
    }

    private fun onNavigationClick(view: View) {
        closeParentFragment()
    }

    /**
     * The error view's retry and the swipe gesture both end in the same view model refresh.
     */
    private fun retryLoad() {
        viewModel.refresh()
    }

    private fun refreshOnSwipe() {
        viewModel.refresh()
    }

    private fun onDrawClick(button: View) {
        openDrawing()
    }

    /**
     * Copies the field into the draft first, so the submit uses the latest text. On Success,
     * onSubmitStateChanged clears the field.
     */
    private fun submitResponse(submitButton: View) {
        viewModel.updateDraft(requireBinding().responseForm.responseInput.text.toString())
        viewModel.submit()
        KeyboardUtils.hideKeyboardFromView(submitButton.context, submitButton)
    }

    /**
     * Saves the draft before the drawing opens. The tag lookup means a second tap while a drawing
     * fragment exists adds nothing.
     */
    private fun openDrawing() {
        viewModel.updateDraft(requireBinding().responseForm.responseInput.text.toString())
        val existingFragment = childFragmentManager.findFragmentByTag("DiscussionDrawingFragment")
        if (existingFragment == null) {
            val drawingDialog = DiscussionDrawingFragment.newInstance(discussionId)
            childFragmentManager.beginTransaction()
                .add(drawingDialog, "DiscussionDrawingFragment")
                .commit()
        }
    }

    /**
     * Despite the name, true hides the controls and the full screen image view and shows the error
     * view. It is used that way only on load Failure. false reverses all three.
     */
    private fun setLoading(isShow: Boolean) {
        setControlsVisibility(!isShow)
        requireBinding().fullScreenImage.visibility = if (isShow) View.GONE else View.VISIBLE
        requireBinding().errorView.visibility = if (isShow) View.VISIBLE else View.GONE
    }

    /**
     * The toolbar needs both the header allowed and controls shown, so hiding controls always
     * hides it, but showing them never overrides hideHeader.
     */
    private fun setControlsVisibility(isShow: Boolean) {
        requireBinding().discussionControlGroup.visibility = if (isShow) { View.VISIBLE } else { View.GONE }
        requireBinding().toolbar.visibility = if (!hideHeader && isShow) { View.VISIBLE } else { View.GONE }
    }

    private fun setRefreshing(isShow: Boolean) {
        requireBinding().swipeRefresh.isRefreshing = isShow
    }

    /**
     * Does nothing without a loaded discussion and an image URL. Setting fullScreenId to null is
     * what makes a saved state restore the topic image rather than a response image.
     */
    private fun openTopicImage() {
        viewModel.discussion.value?.let { discussion ->
            discussion.imageUrl?.let { imageUrl ->
                setControlsVisibility(false)
                val description = getString(StringIds.nondescript_image)
                requireBinding().fullScreenImage.openImage(
                    requireBinding().discussionTopicImage,
                    imageUrl, requireBinding().discussionConstraintLayout,
                    description
                )
                requireBinding().fullScreenImage.setOnCloseListener(object : FullScreenCustomImageView.OnCloseListener {
                    override fun onClose() {
                        this@DiscussionFragmentV2.view?.announceForAccessibility(resources.getString(StringIds.discuss_topic_image_closed))
                        setControlsVisibility(true)
                        refreshTopicImage()
                        // Screen-reader focus returns to the thumbnail 2 000 ms after close. The
                        // view can be destroyed in that time, so sendFocusEvent first checks the
                        // binding and the window attachment.
                        requireBinding().discussionTopicImage.postDelayed({ sendFocusEvent() }, 2_000)
                    }

                    private fun sendFocusEvent() {
                        if (binding != null && requireBinding().discussionTopicImage.isAttachedToWindow) {
                            requireBinding().discussionTopicImage.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED)
                        }
                    }
                })
                this@DiscussionFragmentV2.view?.announceForAccessibility(
                    resources.getString(StringIds.topic_image_fullscreen)
                )
                fullScreenId = null
            }
        }
    }

    /**
     * The refresh spinner takes its single color from the theme's colorPrimary.
     */
    private fun setupSwipeRefresh(context: Context) {
        val colors = intArrayOf(
            context.resolveThemeAttribute(AttrRes.colorPrimary)
        )
        requireBinding().swipeRefresh.setColorSchemeColors(*colors)
        requireBinding().swipeRefresh.setOnRefreshListener { refreshOnSwipe() }
    }

    /**
     * The submit button follows the draft text. This runs on every text change and once during
     * setup.
     */
    private fun updateSubmitState(isEnabled: Boolean, context: Context) {
        requireBinding().responseForm.submitButton.isEnabled = isEnabled
    }

    /**
     * Whitespace-only text counts as empty. For example, "  " returns false, so the button stays
     * disabled.
     */
    private fun hasDraftText(): Boolean {
        val text = requireBinding().responseForm.responseInput.text
        return !(text == null || text.isBlank())
    }

    /**
     * Applies the same visibility rule as bindDiscussion after a full-screen image closes. A null
     * discussion or an unusable URL hides the thumbnail.
     */
    private fun refreshTopicImage() {
        val discussion = viewModel.discussion.value

        if (discussion != null) {
            if (discussion.imageUrl != null && discussion.imageUrl != emptyImageUrl) {
                requireBinding().discussionTopicImage.visibility = View.VISIBLE
            } else {
                requireBinding().discussionTopicImage.visibility = View.GONE
            }
        } else {
            requireBinding().discussionTopicImage.visibility = View.GONE
        }
    }

    /**
     * Renders the topic, and the cast throws ClassCastException if the renderer returns anything
     * but a FlowLayout. Children tagged with the new_line string get zero height so they take no
     * vertical space. The stripped argument holds the accessibility description, cleaned of math
     * markup here. Old views are removed first so repeated emissions do not stack tags.
     */
    private fun addTopicTag(addGroup: HorizontalWrappingViewGroup, topic: String, stripped: String) {
        this.context?.let { context ->
            val tag = richContentRenderer.createView(context, topic) as FlowLayout
            tag.isFocusable = true
            tag.isFocusableInTouchMode = true
            ViewCompat.setScreenReaderFocusable(tag, true)

            tag.contentDescription = MathHtmlStripper.stripMathCodeHtml(stripped)
            for (i in 0 until tag.childCount) {
                val childAt = tag.getChildAt(i)
                if (childAt.tag == resourceProvider.getString(StringIds.new_line)) {
                    val layoutParams = childAt.layoutParams
                    layoutParams.height = 0
                    childAt.layoutParams = layoutParams
                }
            }
            addGroup.removeAllViews()
            addGroup.addView(tag)
        }
    }

    /**
     * Loading shows the spinner and Success hides it. Failure also switches to the error view
     * through setLoading(true). Null and other states are ignored.
     */
    private fun onLoadStateChanged(uk: DiscussionState?) {
        when (uk) {
            is DiscussionState.Loading -> setRefreshing(true)
            is DiscussionState.Success -> setRefreshing(false)
            is DiscussionState.Failure -> {
                setRefreshing(false)
                setLoading(true)
            }
        }
    }

    /**
     * Only the end of a refresh is handled, so this observer never turns the spinner on.
     */
    private fun onRefreshStateChanged(uk: DiscussionState?) {
        when (uk) {
            is DiscussionState.Success -> setRefreshing(false)
            is DiscussionState.Failure -> setRefreshing(false)
        }
    }

    /**
     * Loading hides the submit button and shows the disabled group. On Success, clearing the field
     * fires the text watcher, which disables the submit button. On Failure, the form returns to
     * the view model's setting, and the toast and metric happen only when an error is present.
     */
    private fun onSubmitStateChanged(uk: DiscussionState?) {
        when (uk) {
            is DiscussionState.Loading -> setSubmissionsEnabled(false)
            is DiscussionState.Success -> {
                requireBinding().responseForm.responseInput.text?.clear()
                setSubmissionsEnabled(viewModel.isSubmissionsEnabled)
            }
            is DiscussionState.Failure -> {
                setSubmissionsEnabled(viewModel.isSubmissionsEnabled)
                if (uk.error != null) {
                    val errorMessage = resourceProvider.getString(StringIds.response_submission_error)
                    Toast.makeText(context, errorMessage, Toast.LENGTH_LONG).show()
                    val event = MetricEvent.DiscussionAnswerFail
                    metricManager.getMetricReporter().reportContentAction(discussionId, event, null, uk.error)
                }
            }
        }
    }

    /**
     * setText also fires the text watcher, so the submit button follows the draft. The cursor
     * moves to the end, and a null text counts as length 0.
     */
    private fun onDraftChanged(s: String?) {
        requireBinding().responseForm.responseInput.setText(s)
        requireBinding().responseForm.responseInput.setSelection(requireBinding().responseForm.responseInput.text?.length ?: 0)
    }
}
