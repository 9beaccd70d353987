/*
 * Shows one discussion's topic and its list of responses, and lets the user type and submit a
 * response, open a drawing screen, view topic or response images full screen, and open comments.
 * onCreate reads the discussion id from the arguments, injects dependencies and reports a view
 * metric. onViewCreated then gets the view model, attaches the adapter, wires listeners and
 * subscribes to the view model's LiveData, whose values drive every visible state. The binding
 * exists only between onCreateView and onDestroyView, and fullScreenId together with the
 * saved-state bundle lets a draft and an open full-screen image survive recreation.
 */
package com.belrelor.android.app.discussions_v3.view.ui

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.accessibility.AccessibilityEvent
import android.widget.ImageView
import android.widget.Toast

import androidx.core.view.ViewCompat
import androidx.core.view.children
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

import javax.inject.Inject

import org.apmem.tools.layouts.FlowLayout

import unnamed.AttrRes
import unnamed.DiscussionFactory
import unnamed.DiscussionFragmentV3Binding
import unnamed.DiscussionResponseAdapter
import unnamed.DiscussionResponseClickListener
import unnamed.DiscussionResponsesViewModel
import unnamed.DrawableIds
import unnamed.HtmlUtils
import unnamed.ItemRenderer
import unnamed.KeyboardUtils
import unnamed.MetricManager
import unnamed.NavigationListener
import unnamed.ResourceProvider
import unnamed.SessionManager
import unnamed.StringIds
import unnamed.ThemeUtils
import unnamed.TrackingState

/**
 * The view for writing and viewing Discussions. This shows the topic and submitted responses to the
 * discussion.
 */
class DiscussionFragmentV3 : ModuleItemFragment() {

    /**
     * Filled by the discussion component in onCreate, and only when the arguments carry a
     * discussion id, so nothing may read these before onCreate has run.
     */
    @Inject lateinit var userSessionManager: SessionManager
    @Inject lateinit var viewModelFactory: ViewModelProvider.Factory
    @Inject lateinit var resourceProvider: ResourceProvider
    @Inject lateinit var crashlytics: FirebaseCrashlytics
    @Inject lateinit var metricManager: MetricManager
    @Inject lateinit var richContentRenderer: ItemRenderer

    /**
     * Non-null only between onCreateView and onDestroyView. requireBinding throws
     * NullPointerException outside that window, so callbacks that can outlive the view read
     * binding directly.
     */
    private var binding: DiscussionFragmentV3Binding? = null

    private val requireBinding: DiscussionFragmentV3Binding
        get() = binding!!

    // Image URL that counts as a topic without an image
    private val emptyImageUrl: String = "https://static.example/empty-canvas.png"

    /**
     * Set in onCreate from the "discussion_id" argument and used for the injection scope, metrics
     * and the drawing fragment.
     */
    private lateinit var discussionId: String
    private lateinit var viewModel: DiscussionResponsesViewModel
    private lateinit var adapter: DiscussionResponseAdapter
    /**
     * Id of the response whose image is shown full screen, or null when the topic image was
     * opened. onSaveInstanceState stores it only while the full-screen view is open, so a restored
     * null means the topic image.
     */
    private var fullScreenId: String? = null
    /**
     * Set during state restore and consumed by the discussion observer, because the topic image
     * can only reopen once the discussion and its image URL are loaded.
     */
    private var shouldOpenTopicImage = false
    /**
     * Starts at -1 so the first list delivered after the view is created is never announced as a
     * new response.
     */
    private var lastResponseCount = -1
    /**
     * Read from the "dfv2_hide_header" argument and applied to the toolbar in onViewCreated.
     */
    private var hideHeader = false

    /**
     * OnKeyListener that is attached to the fragment's view;
     * it closes the full screen image that is currently open
     */
    private val keyListener = View.OnKeyListener { _, keyCode, event ->
        keyCode == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_UP &&
                requireBinding.fullScreenImageView.animateClose()
    }

    /**
     * Receives row clicks from the response adapter.
     */
    private val responseListener = object : DiscussionResponseClickListener {
        override fun onVoteClicked(responseId: String, view: View) {
            // Asks the view model to load that one response again and then announces the vote to
            // screen readers on the clicked view.
            viewModel.loadResponse(responseId)
            val voted = getString(StringIds.talkback_voted)
            view.announceForAccessibility(voted)
        }

        // Hides the discussion controls while the image grows full screen from the tapped row's
        // ImageView inside the constraint layout; the close listener set below undoes this.
        override fun onImageClicked(responseId: String, imageView: ImageView, imageUrl: String) {
            val binding = requireBinding
            with(binding) {
                discussionControlGroup.visibility = View.GONE
                val nondescriptImage = getString(StringIds.nondescript_image)
                val manager = fullScreenImageView
                manager.openImage(imageView, imageUrl,
                        discussionConstraintLayout, nondescriptImage
                )

                // Each opening replaces the close listener, so whichever image was opened last
                // decides what happens on close.
                manager.setOnCloseListener(object : FullScreenCustomImageView.OnCloseListener {
                    override fun onClose() {
                        view?.announceForAccessibility(getString(StringIds.image_closed))
                        with(requireBinding) {
                            discussionControlGroup.visibility = View.VISIBLE
                        }
                        // Visibility is recomputed from the loaded discussion rather than simply
                        // turned on, so a topic without an image stays hidden.
                        updateTopicImageVisibility()
                    }
                })
            }

            // Kept so onSaveInstanceState can record which response image to reopen.
            fullScreenId = responseId
            view?.announceForAccessibility(getString(StringIds.image_opened_fullscreen))
        }

        // Does nothing until the discussion has loaded. The comment fragment is added under a tag
        // with no container id.
        override fun onCommentsClicked(item: DiscussionResponseV2) {
            viewModel.discussion.value?.let {
                val fragment = DiscussionCommentFragmentV2.newInstance(it, item)
                childFragmentManager.beginTransaction()
                        .add(fragment, "DiscussionCommentFragment")
                        .commit()
            }
        }
    }

    /**
     * Forwards positions only on downward scrolls (dy > 0); for example first visible 3, last
     * visible 9 and 10 items go to onScrolled as (3, 9, 10). The cast relies on the
     * LinearLayoutManager set in onViewCreated.
     */
    private val scrollListener = object : RecyclerView.OnScrollListener() {
        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            super.onScrolled(recyclerView, dx, dy)
            if (dy > 0) {
                val layoutManager = recyclerView.layoutManager as LinearLayoutManager

                val firstVisibleItem = layoutManager.findFirstVisibleItemPosition()
                val lastVisibleItem = layoutManager.findLastVisibleItemPosition()
                val totalItemCount = layoutManager.itemCount

                viewModel.onScrolled(firstVisibleItem, lastVisibleItem, totalItemCount)
            }
        }
    }

    /**
     * Copies the input text into the view model, which the messages observer then writes back into
     * the field.
     */
    private fun saveResponseDraft() {
        viewModel.setMessage(requireBinding.submitBar.inputView.text.toString())
    }

    /**
     * Submit is enabled only for text with a non-space character; "   " leaves it disabled.
     */
    private fun updateSubmitEnabled() {
        val text = requireBinding.submitBar.inputView.text
        requireBinding.submitBar.submitButton.isEnabled = !text.isNullOrBlank()
    }

    /**
     * Does nothing without a parent fragment. A parent that is not a NavigationListener is
     * reported to Crashlytics as a ClassCastException instead of crashing.
     */
    private fun closeParentDiscussion() {
        val parent = parentFragment ?: return
        if (parent is NavigationListener) {
            parent.onCloseRequested()
        } else {
            val e = ClassCastException("Expected type: " +
                    NavigationListener::class.java.simpleName + ", actual type: " +
                    parent.javaClass.simpleName
            )
            crashlytics.recordException(e)
        }
    }

    /**
     * Only a null URL or the emptyImageUrl constant counts as no image; any other value is treated
     * as a real image.
     */
    private fun hasTopicImage(discussion: Discussion): Boolean {
        return discussion.imageUrl !in listOf(null, emptyImageUrl)
    }

    /**
     * Returns without change when the fragment has no context. The rendered tags must be a
     * FlowLayout, or the cast throws.
     */
    private fun populateTopicTags(
            container: HorizontalWrappingViewGroup,
            tags: String,
            accessibilityString: String
    ) {
        // The renderer builds a view tree from the topic string.
        val view = richContentRenderer.createView(context ?: return, tags) as FlowLayout
        with(view) {
            isFocusable = true
            isFocusableInTouchMode = true
            // The whole tag layout becomes one focusable screen-reader node described by the
            // HTML-formatted string, instead of one node per tag.
            contentDescription = HtmlUtils.fromHtml(accessibilityString)
            children.forEach { child ->
                if (child.tag == resourceProvider.getString(StringIds.new_line)) {
                    child.layoutParams = child.layoutParams.apply { height = 0 }
                }
            }
            ViewCompat.setScreenReaderFocusable(this, true)
        }
        // Clearing the container first keeps repeated discussion emissions from stacking tag
        // views.
        container.apply {
            removeAllViews()
            addView(view)
        }
    }

    /**
     * Switches between the input controls and the disabled image. The canvas button needs
     * submissions enabled, a loaded discussion and allowDrawing, so it stays hidden before the
     * discussion arrives.
     */
    private fun setSubmissionEnabled(isEnabled: Boolean) {
        val discussion = viewModel.discussion.value
        requireBinding.submitBar.apply {
            submitButton.visibility = if (isEnabled) View.VISIBLE else View.GONE
            inputLayout.visibility = if (isEnabled) View.VISIBLE else View.GONE
            submissionDisabledImage.visibility = if (isEnabled) View.GONE else View.VISIBLE
            canvasButton.visibility = if (isEnabled && discussion != null &&
                    discussion.allowDrawing) {
                View.VISIBLE
            } else View.GONE
        }
        val enabled = if (isEnabled) {
            StringIds.discuss_submissions_are_enabled
        } else StringIds.discuss_submissions_are_disabled

        // Announces on every call, so each observer that calls this also produces a screen-reader
        // announcement.
        announce(getString(enabled))
    }

    /**
     * Requires arguments containing "discussion_id". Only then does it inject with a
     * DiscussionFactory for that id, report the view and read the header flag; every other path
     * throws.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val args = arguments
        if (args != null) {
            val discussionId = args.getString("discussion_id", null)

            if (discussionId != null) {
                this.discussionId = discussionId
                THApplication.appComponent
                        .courseComponent()
                        .discussionComponent(DiscussionFactory(this.discussionId))
                        .inject(this)

                metricManager.viewMetrics().reportDiscussionViewed(this.discussionId)

                hideHeader = args.getBoolean("dfv2_hide_header", false)
                return
            }

        }

        // The message tells apart null arguments and a bundle whose id is missing or null, through
        // containsKey.
        val details = if (arguments != null) {
            "Data missing in bundle:\n" +
                    "discussionId - ${arguments?.containsKey("discussion_id")}"
        } else "Arguments is null"

        val e = IllegalStateException(details)
        crashlytics.recordException(e)
        // Rethrown after recording, so a fragment without a discussion id never reaches
        // onCreateView.
        throw e
    }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View {
        // Not attached to the container; the fragment manager adds the returned root itself.
        binding = DiscussionFragmentV3Binding.inflate(inflater, container, false)
        return requireBinding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cleared so the fragment does not hold the destroyed view hierarchy.
        binding = null
    }

    /**
     * Skipped when there is no view. The draft is always saved, and FULL_SCREEN_ID only while an
     * image is open, possibly with a null value for the topic image.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        val binding = this.binding ?: return
        outState.putString("response", binding.submitBar.inputView.text.toString())
        if (binding.fullScreenImageView.isOpened()) {
            outState.putString("FULL_SCREEN_ID", fullScreenId)
        }
    }

    override fun onStart() {
        super.onStart()
        // While started, a back key release goes to the full-screen view, and its result decides
        // whether the key is consumed.
        view?.setOnKeyListener(keyListener)
    }

    /**
     * Unregistered so back presses are not routed to the full-screen view while stopped.
     */
    override fun onStop() {
        super.onStop()
        view?.setOnKeyListener(null)
    }

    /**
     * The view model must exist before the adapter and setSubmissionEnabled, both of which read
     * it.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        viewModel = ViewModelProvider(this, viewModelFactory)[DiscussionResponsesViewModel::class.java]

        // Set RecyclerView
        adapter = DiscussionResponseAdapter(
                view.context,
                userSessionManager,
                resourceProvider,
                viewModel,
                this,
                responseListener,
                richContentRenderer
        )
        requireBinding.responseList.apply {
            layoutManager = LinearLayoutManager(view.context)
            adapter = this@DiscussionFragmentV3.adapter
        }

        // Runs before the discussion is loaded, so the canvas button starts hidden until the
        // discussion observer calls this again.
        setSubmissionEnabled(viewModel.isActiveStatus())

        requireBinding.discussionTopicImage.setOnClickListener { showTopicImageFullScreen() }

        requireBinding.toolbar.visibility = if (hideHeader) View.GONE else View.VISIBLE

        // Listeners are wired before observers so a message pushed into the input triggers the
        // TextWatcher and updates the submit button.
        setupListeners()
        observeViewModel()
    }

    /**
     * Runs after onViewCreated, so the binding and adapter already exist. Restoring the draft
     * fires the TextWatcher, which re-evaluates the submit button.
     */
    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)
        if (savedInstanceState != null) {
            val draft = savedInstanceState.getString("response")
            if (draft != null) {
                requireBinding.submitBar.inputView.setText(draft)
            }
            val restoredFullScreenId = savedInstanceState.getString("FULL_SCREEN_ID")
            // A present key with a null value means the topic image, which must wait for the
            // discussion to load.
            if (restoredFullScreenId != null) {
                // Reopen the full screen response image through the adapter
                adapter.restoreFullScreenImage(restoredFullScreenId)
            } else if (savedInstanceState.containsKey("FULL_SCREEN_ID")) {
                // A saved null id means the topic image was open
                shouldOpenTopicImage = true
            }
        }
    }

    private fun setupListeners() {
        // Paging is driven from scrolling through the view model.
        requireBinding.responseList.addOnScrollListener(scrollListener)
        requireBinding.refreshLayout.apply {
            // The refresh spinner takes the theme's primary color; pulling to refresh reloads the
            // responses.
            setColorSchemeColors(ThemeUtils.resolveThemeAttribute(context, AttrRes.colorPrimary))
            setOnRefreshListener {
                viewModel.refreshResponses()
            }
        }

        // SUBMIT INPUT EVENTS
        requireBinding.submitBar.inputView.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable) {}
            override fun beforeTextChanged(text: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(text: CharSequence, start: Int, before: Int, count: Int) {
                updateSubmitEnabled()
            }
        })

        // The draft is stored in the view model before submit is called, and the keyboard is
        // hidden afterwards.
        requireBinding.submitBar.submitButton.setOnClickListener { view ->
            saveResponseDraft()
            viewModel.submit()
            KeyboardUtils.hideKeyboardFromView(view.context, view)
        }
        // Sets the initial button state, since the TextWatcher fires only on later text changes.
        updateSubmitEnabled()

        requireBinding.submitBar.canvasButton.setOnClickListener { openDrawing() }

        // FAILURE HANDLING
        requireBinding.failureView.setRetryButtonClickListener { viewModel.refreshResponses() }

        requireBinding.toolbar.setNavigationOnClickListener { closeParentDiscussion() }
    }

    /**
     * Every observer is bound to viewLifecycleOwner, so none of them runs after onDestroyView
     * nulls the binding.
     */
    private fun observeViewModel() {
        viewModel.discussion.observe(viewLifecycleOwner) {
            // Null discussion values are ignored and leave the current views unchanged.
            it ?: return@observe

            requireBinding.discussionTitle.text = it.title

            val tags = it.topic
            val tagsText = getString(StringIds.discussion_accessibility_topic, tags)
            populateTopicTags(requireBinding.discussionTopicView, tags, tagsText)
            requireBinding.discussionTopicView.announceForAccessibility(tagsText)

            // Glide loads the image with a placeholder and a thumbnail at half the target size. A
            // pending restored full-screen request is served once and then cleared.
            if (hasTopicImage(it)) {
                requireBinding.discussionTopicImage.visibility = View.VISIBLE
                Glide.with(this)
                        .load(it.imageUrl)
                        .placeholder(DrawableIds.ic_outline_image_24)
                        .thumbnail(0.5f)
                        .into(requireBinding.discussionTopicImage)

                if (shouldOpenTopicImage) {
                    showTopicImageFullScreen()
                    shouldOpenTopicImage = false
                }
            }

            // Passing false shows the control group and full-screen view and hides the failure
            // view.
            setControlsVisible(false)

            setSubmissionEnabled(viewModel.isActiveStatus())
        }

        val responses = viewModel.responses
        // Announces only when the old count is at least 1 and below the new one: 3 to 4 announces
        // responseList.first(), while -1 to 5, 0 to 1, 4 to 4 and 5 to 3 do not.
        responses.observe(viewLifecycleOwner) { responseList ->
            responseList ?: return@observe
            val responseCount = responseList.size
            val lastCount = lastResponseCount
            if (lastCount in 1 until responseCount) {
                // A new response was added
                val item = responseList.first()
                val list = requireBinding.responseList

                list.announceForAccessibility("New response added")
                list.announceForAccessibility("${item.response} added by ${item.ownerUserName}")
            }
            lastResponseCount = responseList.size
        }

        // Loading and Success only toggle the spinner; Failure also swaps the controls for the
        // failure view.
        viewModel.imageState.observe(viewLifecycleOwner) {
            if (it is TrackingState.Loading) {
                setRefreshing(true)
            } else if (it is TrackingState.Success) {
                setRefreshing(false)
            } else if (it is TrackingState.Failure) {
                setRefreshing(false)
                setControlsVisible(true)
            }
        }

        // Only ends refreshing; a Loading submit state is ignored.
        viewModel.submitState.observe(viewLifecycleOwner) {
            if (it is TrackingState.Success || it is TrackingState.Failure) {
                setRefreshing(false)
            }
        }

        // Disables input while loading. Success clears the field and re-enables input according to
        // the module status. Failure re-enables input, and only a non-null error shows a toast and
        // reports DiscussionAnswerFail.
        viewModel.deleteState.observe(viewLifecycleOwner) {
            if (it is TrackingState.Loading) {
                setSubmissionEnabled(false)
            } else if (it is TrackingState.Success) {
                requireBinding.submitBar.inputView.text?.clear()
                setSubmissionEnabled(viewModel.isActiveStatus())
            } else if (it is TrackingState.Failure) {
                setSubmissionEnabled(viewModel.isActiveStatus())
                if (it.error != null) {
                    Toast.makeText(
                            context,
                            resourceProvider.getString(StringIds.response_submission_error),
                            Toast.LENGTH_LONG
                    ).show()
                    metricManager.contentMetrics().reportContentAction(
                            discussionId,
                            MetricEvent.DiscussionAnswerFail,
                            null,
                            it.error
                    )
                }
            }
        }

        // setText fires the TextWatcher, and the cursor moves to the end; a null text yields
        // position 0.
        viewModel.messages.observe(viewLifecycleOwner) {
            with(requireBinding.submitBar.inputView) {
                setText(it)
                setSelection(text?.length ?: 0)
            }
        }
    }

    /**
     * The draft is saved first so it is kept in the view model. The tag check stops repeated taps
     * from stacking drawing fragments.
     */
    private fun openDrawing() {
        saveResponseDraft()
        val tag = "DiscussionDrawingFragmentV3"
        val fragmentManager = childFragmentManager
        if (fragmentManager.findFragmentByTag(tag) == null) {
            fragmentManager.beginTransaction()
                    .add(DiscussionDrawingFragmentV3.newInstance(discussionId), tag)
                    .commit()
        }
    }

    /**
     * Controls and failure view are mutually exclusive: true hides the control group and
     * full-screen view and shows the failure view.
     */
    private fun setControlsVisible(isVisible: Boolean) {
        val binding = requireBinding
        with(binding) {
            discussionControlGroup.visibility = if (isVisible) View.GONE else View.VISIBLE
            fullScreenImageView.visibility = if (isVisible) View.GONE else View.VISIBLE
            failureView.visibility = if (isVisible) View.VISIBLE else View.GONE
        }
    }

    private fun setRefreshing(show: Boolean) {
        requireBinding.refreshLayout.isRefreshing = show
    }

    /**
     * Returns when no discussion or image URL is loaded. Otherwise it mirrors onImageClicked, but
     * with a close listener that also returns screen-reader focus to the topic image.
     */
    private fun showTopicImageFullScreen() {
        val imageUrl = viewModel.discussion.value?.imageUrl ?: return
        with(requireBinding) {
            discussionControlGroup.visibility = View.GONE

            val nondescriptImage = getString(StringIds.nondescript_image)
            fullScreenImageView.openImage(
                    discussionTopicImage,
                    imageUrl,
                    discussionConstraintLayout,
                    nondescriptImage
            )

            fullScreenImageView.setOnCloseListener(object : FullScreenCustomImageView.OnCloseListener {
                override fun onClose() {
                    view?.announceForAccessibility(
                            getString(StringIds.discuss_topic_image_closed)
                    )
                    with(requireBinding) {
                        discussionControlGroup.visibility = View.VISIBLE
                    }
                    updateTopicImageVisibility()
                    // After 2000 ms the binding is read through its nullable field, because the
                    // view may have been destroyed. The focus event goes out only while the image
                    // is still attached to a window.
                    requireBinding.discussionTopicImage.postDelayed({
                        binding?.discussionTopicImage?.let {
                            if (it.isAttachedToWindow) {
                                requireBinding.discussionTopicImage
                                        .sendAccessibilityEvent(
                                                AccessibilityEvent.TYPE_VIEW_FOCUSED
                                        )
                            }
                        }
                    }, 2000L)
                }
            })
        }
        view?.announceForAccessibility(getString(StringIds.topic_image_fullscreen))
        // Null marks the topic image as the open one, so restore goes through
        // shouldOpenTopicImage.
        fullScreenId = null
    }

    /**
     * Hidden whenever the discussion is not loaded or hasTopicImage rejects its URL.
     */
    private fun updateTopicImageVisibility() {
        val discussion = viewModel.discussion.value
        requireBinding.discussionTopicImage.visibility =
                if (discussion != null && hasTopicImage(discussion)) View.VISIBLE else View.GONE
    }

    /**
     * Stores the new module status first, since the checks below read it. When the status is no
     * longer active, an open drawing fragment found by its tag gets onKeyboardShown.
     */
    override fun updateStatus(status: ModuleItemStatus) {
        viewModel.setStatus(status)

        if (!viewModel.isActiveStatus()) {
            val fragment = childFragmentManager
                    .findFragmentByTag("DiscussionDrawingFragmentV3")
            if (fragment is DiscussionDrawingFragmentV3) {
                fragment.onKeyboardShown()
            }
        }

        setSubmissionEnabled(viewModel.isActiveStatus())
    }

    companion object {

        /**
         * Creates a new instance fragment with given discussion id
         */
        @JvmStatic
        @JvmOverloads
        fun newInstance(discussionId: String, hideHeader: Boolean): DiscussionFragmentV3 {
            // The argument keys must match the ones onCreate reads, or onCreate throws.
            val fragment = DiscussionFragmentV3()
            val args = Bundle()
            args.putString("discussion_id", discussionId)
            args.putBoolean("dfv2_hide_header", hideHeader)
            fragment.arguments = args

            return fragment
        }
    }
}
