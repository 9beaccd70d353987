/*
 * Shows one discussion response in a full-screen dialog, together with its comment list and a bar
 * for posting a new comment. The arguments bundle is checked in onCreate, which stores the
 * discussion and response and then runs injection scoped to their ids. onViewCreated obtains the
 * presenter, wires the list and registers observers. User actions (vote, delete, submit, scroll)
 * call the presenter, and its LiveData results come back to the observers, which update the
 * header, restore the controls or close the dialog. View work relies on the binding, which exists
 * only between onCreateView and onDestroyView.
 */
package com.belrelor.android.app.discussions_v2.view.ui

import android.os.Bundle
import android.text.TextUtils
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.accessibility.AccessibilityEvent
import android.widget.Button
import android.widget.TextView
import android.widget.Toast
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.belrelor.android.app.BaseDialogFragment
import com.belrelor.android.app.THApplication
import com.belrelor.android.app.discussions.models.Discussion
import com.belrelor.android.app.discussions_v2.models.DiscussionResponseV2
import com.belrelor.android.app.session.user.models.Role
import com.belrelor.android.app.util.full_screen_animation.FullScreenCustomImageView
import com.belrelor.android.app.util.metrics.MetricEvent
import com.belrelor.android.app.util.metrics.Subject
import javax.inject.Inject
import kotlin.jvm.JvmStatic
import unnamed.ContentViewFactory
import unnamed.DiscussionCommentAdapter
import unnamed.DiscussionCommentFragmentBinding
import unnamed.DiscussionPresenterImpl
import unnamed.DiscussionResponseFactory
import unnamed.DiscussionState
import unnamed.DrawableResources
import unnamed.KeyboardUtils
import unnamed.MetricManager
import unnamed.ModuleItemStatusRepository
import unnamed.RelativeTimeFormatter
import unnamed.ResourceProvider
import unnamed.ResponseHeaderFormatter
import unnamed.SessionManager
import unnamed.SimpleTextWatcher
import unnamed.StringIds
import unnamed.StyleIds

/**
 * Must be created through newInstance, because onCreate throws unless both parcelables are in the
 * arguments.
 */
class DiscussionCommentFragment: BaseDialogFragment() {
    companion object {
        private const val KEY_DISCUSSION = "key_discussion"
        private const val KEY_RESPONSE = "key_response"
        /**
         * Places the response and the discussion under the two keys that onCreate checks, so a
         * dialog built here passes both validation stages.
         */
        @JvmStatic
        fun newInstance(discussion: Discussion, discussionResponse: DiscussionResponseV2): DiscussionCommentFragment {
            val dialog = DiscussionCommentFragment()
            val args = Bundle()
            args.putParcelable(KEY_RESPONSE, discussionResponse)
            args.putParcelable(KEY_DISCUSSION, discussion)

            dialog.arguments = args
            return dialog
        }
    }

    /**
     * These fields are filled by inject(this) near the end of onCreate. Reading one before that
     * throws UninitializedPropertyAccessException, which is why the error paths in onCreate check
     * isInitialized first.
     */
    @Inject lateinit var viewModelFactory: ViewModelProvider.Factory
    @Inject lateinit var sessionManager: SessionManager
    @Inject lateinit var moduleItemStatusRepository: ModuleItemStatusRepository
    @Inject lateinit var richContentRenderer: ContentViewFactory
    @Inject lateinit var resourceProvider: ResourceProvider
    @Inject lateinit var metricManager: MetricManager

    /**
     * Non-null only from onCreateView until onDestroyView; the binding getter throws outside that
     * span, so delayed callbacks test _binding directly.
     */
    private var _binding: DiscussionCommentFragmentBinding? = null
    private val binding: DiscussionCommentFragmentBinding
        get() = _binding!!
    private lateinit var viewModel: DiscussionPresenterImpl
    private lateinit var adapter: DiscussionCommentAdapter
    private lateinit var discussion: Discussion
    private lateinit var discussionResponse: DiscussionResponseV2

    /**
     * Fires for every key event, both down and up, while the view is started. Only a back key
     * release reaches animateClose(), whose result decides whether that event counts as consumed.
     */
    private val keyListener = View.OnKeyListener { _, keyCode, event ->
        keyCode == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_UP &&
            binding.fullScreenImage.animateClose()
    }

    /**
     * Reports only downward scrolls (dy > 0). With the first visible item at 10, 5 attached
     * children and 20 items, the call is onCommentsScrolled(10, 20, 5); note that the total comes
     * before the visible count. The cast holds because onViewCreated installs a
     * LinearLayoutManager.
     */
    private val scrollListener = object: RecyclerView.OnScrollListener() {
        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            super.onScrolled(recyclerView, dx, dy)
            if (dy > 0) {
                val layoutManager = recyclerView.layoutManager as LinearLayoutManager
                val firstItem = layoutManager.findFirstVisibleItemPosition()
                val visibleItems = layoutManager.childCount
                val totalItems = layoutManager.itemCount
                viewModel.onCommentsScrolled(firstItem, totalItems, visibleItems)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Validation runs in two stages. The first catches a null bundle or a missing key. The
        // second, below, catches keys that are present but hold null values.
        val args = arguments
        val (discussionResult, response) =
            if (args != null && args.containsKey(KEY_DISCUSSION) && args.containsKey(KEY_RESPONSE)) {
                args.getParcelable<Discussion>(KEY_DISCUSSION) to args.getParcelable<DiscussionResponseV2>(KEY_RESPONSE)
        } else {
            val errorMessage = if (args == null) "Arguments is null"
            else "Data missing in bundle : \n" +
                    "discussionId - ${args.containsKey(KEY_DISCUSSION)}\n" +
                    "responseId - ${args.containsKey(KEY_RESPONSE)}"
            val error = IllegalStateException(errorMessage)
            // Injection happens later in this method, so without this guard the error report
            // itself could throw before the IllegalStateException is reached.
            if (this::metricManager.isInitialized) {
                metricManager.metricReporter.reportError(message = errorMessage, subject = Subject.Discussion)
            }
            throw error
        }

        // Once both values are known to be non-null they are smart-cast, so the ids can be read
        // safely in the injection call below.
        if (discussionResult != null && response != null) {
            discussion = discussionResult
            discussionResponse = response
        } else {
            val errorMessage = "Data missing in bundle : \n" +
                    "discussion - $discussionResult\n" +
                    "responseId - $response"
            if (this::metricManager.isInitialized) {
                metricManager.metricReporter.reportError(errorMessage, Subject.Discussion)
            }
            throw IllegalStateException(errorMessage)
        }

        // Must come after validation, because the scoped factory needs the discussion id and the
        // response id.
        THApplication.getAppComponent()
            .sessionComponent()
            .plus(DiscussionResponseFactory(discussionResult.id, response.responseId))
            .inject(this)

        // Set here, before the dialog is built, so that the no-title full-screen style takes
        // effect.
        setStyle(STYLE_NO_TITLE, StyleIds.FullScreenDialog)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Pan mode shifts the window so the focused input stays visible instead of being resized.
        // The dialog can be null at this point, which makes the call a no-op.
        dialog?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN)
        _binding = DiscussionCommentFragmentBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Releases the view references so that a retained fragment does not keep a destroyed view
        // hierarchy alive.
        _binding = null
    }

    override fun onStart() {
        super.onStart()
        // The key listener is attached only while the fragment is started and removed in onStop.
        this.view?.setOnKeyListener(keyListener)
    }

    override fun onStop() {
        super.onStop()
        this.view?.setOnKeyListener(null)
    }

    /**
     * While loading, the input and the submit button are disabled, which blocks a second
     * submission. Passing false enables the button whatever the text is, but clearing the text
     * afterwards lets the watcher disable it again.
     */
    private fun setLoading(shouldLoad: Boolean) {
        binding.spinnerBinding.root.visibility = if (shouldLoad) View.VISIBLE else View.GONE
        binding.submitBar.submitButton.isEnabled = !shouldLoad
        binding.submitBar.inputView.isEnabled = !shouldLoad
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Scoped to this fragment, so the presenter keeps its state across configuration changes
        // for as long as the fragment lives.
        viewModel = ViewModelProvider(this, viewModelFactory).get(DiscussionPresenterImpl::class.java)

        binding.closeButton.setOnClickListener { announceAndClose(getString(StringIds.discuss_comments_closed)) }

        val layoutManager = LinearLayoutManager(view.context)
        val dividerItemDecoration = androidx.recyclerview.widget.DividerItemDecoration(view.context, layoutManager.orientation)

        adapter = DiscussionCommentAdapter(view.context, sessionManager, resourceProvider, viewModel, this, discussion, discussionResponse)

        binding.commentsList.layoutManager = layoutManager
        binding.commentsList.adapter = adapter
        binding.commentsList.addOnScrollListener(scrollListener)
        binding.commentsList.addItemDecoration(dividerItemDecoration)

        // LiveData delivers values only once the view lifecycle is started. bindResponse therefore
        // installs the vote listener before any observer, such as the discussionExtras one, can
        // remove it.
        observeViewModel()
        bindResponse()
        setUpSubmitBar()
    }

    private fun observeViewModel() {
        // Any state other than Success clears the check, including loading and failure.
        viewModel.voteState().observe(viewLifecycleOwner) {
            binding.headerBinding.voteCheckBox.isChecked = it is DiscussionState.Success
        }

        // Success closes the dialog. Failure re-enables the controls that the delete button
        // locked, shows a toast and reports the failure with the response id. Other states are
        // ignored.
        viewModel.deleteState().observe(viewLifecycleOwner) {
            when (it) {
                is DiscussionState.Success -> {
                    announceAndClose(getString(StringIds.discuss_response_deleted_closing_comments))
                }
                is DiscussionState.Failure -> {
                    setLoading(shouldLoad = false)
                    val errorText = (getString(StringIds.delete_failed_error))
                    Toast.makeText(context, errorText, Toast.LENGTH_LONG).show()
                    // report error
                    metricManager.metricReporter.reportContentAction(
                        contentId = discussion.id,
                        MetricEvent.DiscussionResponseDeleteFail,
                        mutableMapOf("response_id" to discussionResponse.responseId),
                        it.throwable
                    )
                }
                else -> {}
            }
        }

        // On success the input is cleared, which fires the text watcher and disables the submit
        // button. On failure the text stays, so the user can retry.
        viewModel.commentState().observe(viewLifecycleOwner) {
            when (it) {
                is DiscussionState.Success -> {
                    binding.submitBar.inputView.text?.clear()
                    setLoading(shouldLoad = false)
                }
                is DiscussionState.Failure -> {
                    setLoading(shouldLoad = false)
                    val errorText = getString(StringIds.comment_submission_error)
                    Toast.makeText(context, errorText, Toast.LENGTH_LONG).show()
                    // report error
                    metricManager.metricReporter.reportContentAction(
                        contentId = discussion.id,
                        MetricEvent.DiscussionCommentAnswerFail,
                        mutableMapOf("response_id" to discussionResponse.responseId),
                        it.throwable
                    )
                }
                else -> {}
            }
        }

        // Closes the dialog when a deletion reported by the presenter matches this response;
        // deletions of other ids are ignored.
        viewModel.deletedResponseId().observe(viewLifecycleOwner) {
            if (discussionResponse.responseId == it)
                announceAndClose(getString(StringIds.discuss_response_deleted_closing_comments))
        }

        // When this response appears in votedList, the vote click listener is removed so that a
        // second vote cannot be sent.
        viewModel.discussionExtras().observe(viewLifecycleOwner) {
            if (it != null) {
                val contained = it.votedList.contains(discussionResponse.responseId)
                binding.headerBinding.voteCheckBox.isChecked = contained
                if (contained) {
                    binding.headerBinding.voteButton.setOnClickListener(null)
                }
            }
        }
    }

    private fun bindResponse() {
        binding.loadGroup.visibility = View.GONE
        binding.regularGroup.visibility = View.VISIBLE
        // A missing session or username makes areYouTheOwner false, so the user sees the vote
        // button rather than the delete button.
        val currentUser = sessionManager.getActiveSession()?.user?.baseDetails?.username
        val areYouTheOwner = currentUser != null &&
                currentUser == discussionResponse.ownerUserName
        val isStudentResponse = discussionResponse.ownerRole == Role.STUDENT

        // Only the title is used from the header triple.
        val (title, _, _) = ResponseHeaderFormatter.buildHeader(
            discussion,
            discussionResponse.ownerFullName,
            areYouTheOwner,
            isStudentResponse,
            resourceProvider
        )
        val response = discussionResponse.response
        // Cleared first so that binding again replaces the rendered content instead of stacking a
        // second view.
        binding.headerBinding.responseContainer.removeAllViews()
        val contentView = richContentRenderer.createView(
            binding.headerBinding.responseContainer.context,
            response
        )
        binding.headerBinding.responseContainer.addView(contentView)

        binding.headerBinding.titleView.text = title

        // Falls back to an empty time string when the fragment has no context.
        val relativeTime = context?.let {
            RelativeTimeFormatter.format(discussionResponse.lastModifiedDateTime, it)
        } ?: ""
        binding.headerBinding.timeView.text = relativeTime

        // The owner can delete but not vote; every other user can vote but not delete.
        if (areYouTheOwner) {
            binding.headerBinding.deleteButton.visibility = View.VISIBLE
            binding.headerBinding.deleteButton.setOnClickListener {
                setLoading(shouldLoad = true)
                viewModel.deleteResponse(discussionResponse.responseId)
            }
            binding.headerBinding.voteButton.visibility = View.GONE
        } else {
            binding.headerBinding.deleteButton.visibility = View.GONE
            binding.headerBinding.voteButton.visibility = View.VISIBLE
            binding.headerBinding.voteButton.setOnClickListener {
                viewModel.voteResponse(discussionResponse.responseId)
            }
        }

        val placeHolderDescription = getString(StringIds.nondescript_image)
        // A null or empty URL counts as no image, and the thumbnail is then hidden.
        val hasImage = !discussionResponse.responseImageURL.isNullOrEmpty()

        binding.headerBinding.canvasImage.visibility = if (hasImage) View.VISIBLE else View.GONE
        if (hasImage) {
            Glide.with(this)
                .load(discussionResponse.responseImageURL.toString())
                .placeholder(DrawableResources.ic_outline_image_24)
                .thumbnail(0.5f)
                .into(binding.headerBinding.canvasImage)
        }
        // Does nothing when the URL is null. When it is set, both groups are hidden so only the
        // full-screen view shows, and the user hears an announcement.
        binding.headerBinding.canvasImage.setOnClickListener {
            discussionResponse.responseImageURL?.let { url ->
                binding.loadGroup.visibility = View.GONE
                binding.regularGroup.visibility = View.GONE
                binding.fullScreenImage
                    .openImage(
                        binding.headerBinding.canvasImage,
                        url,
                        binding.discussionCommentConstraintLayout,
                        placeHolderDescription)
                view?.announceForAccessibility(resources.getString(StringIds.image_opened_fullscreen))
            }
        }

        binding.fullScreenImage.setOnCloseListener(object : FullScreenCustomImageView.OnCloseListener {
            override fun onClose() {
                view?.announceForAccessibility(resources.getString(StringIds.image_closed))
                binding.loadGroup.visibility = View.GONE
                binding.regularGroup.visibility = View.VISIBLE
                // return accessibility focus to the thumbnail after a delay
                binding.headerBinding.canvasImage
                    .postDelayed({
                        // Runs two seconds later, possibly after the view has been destroyed, so
                        // _binding and attachment are checked before focus is sent back to the
                        // thumbnail.
                        if (_binding != null && binding.headerBinding.canvasImage != null
                            && binding.headerBinding.canvasImage.isAttachedToWindow) {
                            binding.headerBinding.canvasImage
                                .sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED)
                        }
                    }, 2000)
            }
        })

        // Takes the text before the first '@'. A title "Ann@x" gives "Ann"; a title without '@' is
        // kept whole.
        val name = title.substringBefore('@')
        val respondText: String
        // A blank response picks a "did not write anything" phrase, the drawing variant if an
        // image exists, and leaves newDrawing empty. Non-blank text gives "wrote, <text>" plus a
        // drawing note only when there is an image.
        val newDrawing = if (response.isBlank()) {
            respondText = if (hasImage)
                getString(StringIds.discuss_did_not_write_anything_post_drawing)
            else getString(StringIds.discuss_did_not_write_anything)
            ""
        } else {
            respondText = "wrote, $response"
            if (hasImage) getString(StringIds.discuss_response_contains_a_drawing)
            else ""
        }
        // With response "Hi" and an image, this becomes "Ann wrote, Hi, <drawing note>, <relative
        // time>" and serves as the header's spoken description.
        val description = "$name $respondText, $newDrawing, $relativeTime"

        binding.headerBinding.root.contentDescription = description
    }

    private fun setUpSubmitBar() {
        binding.submitBar.submitProgress.visibility = View.GONE
        // Checks the button state again on every edit, so the button follows the text live.
        binding.submitBar.inputView.addTextChangedListener(object : SimpleTextWatcher() {
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                updateSubmitButton(binding.submitBar.inputView, binding.submitBar.submitButton)
            }
        })
        // The text is kept until the request finishes. The field is cleared on success in
        // observeViewModel.
        binding.submitBar.submitButton.setOnClickListener {
            setLoading(shouldLoad = true)
            viewModel.submitComment(binding.submitBar.inputView.text.toString())
            KeyboardUtils.hideKeyboard(it.context, it)
        }

        // Sets the starting state, so the button is disabled while the input is empty.
        updateSubmitButton(binding.submitBar.inputView, binding.submitBar.submitButton)
    }

    /**
     * Only zero-length text disables the button; input made only of spaces still enables it.
     */
    private fun updateSubmitButton(editText: TextView, button: Button) {
        val currentInput = editText.text.toString()
        button.isEnabled = !TextUtils.isEmpty(currentInput)
    }

    /**
     * Announces first so the message is sent while the view is still attached, then cancels the
     * dialog.
     */
    private fun announceAndClose(announceCloseReason: CharSequence) {
        announce(announceCloseReason)
        dialog?.cancel()
    }
}
