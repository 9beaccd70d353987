/*
 * Shows one discussion response in a full-screen dialog, with its comments in a scrolling list
 * below it and an input bar for posting a new comment. newInstance puts the discussion and
 * response into the arguments. onCreate reads them back and injects dependencies through a
 * component keyed by the discussion id and response id. onViewCreated then gets the view model,
 * sets up the list, subscribes to the view model's LiveData and binds the header and the input
 * bar. Like, delete and post actions call the view model, and the observers react by clearing the
 * spinner, updating the like checkbox, showing error toasts with metrics, or closing the dialog
 * with an accessibility announcement.
 */
package com.belrelor.android.app.discussions_v3.view.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.accessibility.AccessibilityEvent
import android.widget.Button
import android.widget.TextView
import android.widget.Toast
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.DividerItemDecoration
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
import unnamed.ClientModule
import unnamed.DiscussionCommentListAdapter
import unnamed.DiscussionCommentFragmentBinding
import unnamed.DiscussionResponseViewModel
import unnamed.DiscussionTextFormatter
import unnamed.DrawableIds
import unnamed.ItemRenderer
import unnamed.KeyboardUtils
import unnamed.MetricManager
import unnamed.ModuleItemStatusRepository
import unnamed.ResourceProvider
import unnamed.SessionManager
import unnamed.StringIds
import unnamed.StyleIds
import unnamed.TextWatcherAdapter
import unnamed.TimeFormatter
import unnamed.TrackingState
import unnamed.ValueConsumer

/**
 * Expects both arguments from newInstance, and every binding access must happen between
 * onCreateView and onDestroyView.
 */
class DiscussionCommentFragmentV2 : BaseDialogFragment() {

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    @Inject
    lateinit var sessionManager: SessionManager

    @Inject
    lateinit var metricManager: MetricManager

    @Inject
    lateinit var mediaHelper: ModuleItemStatusRepository

    @Inject
    lateinit var richContentRenderer: ItemRenderer

    @Inject
    lateinit var resourceProvider: ResourceProvider

    /**
     * Set in onCreateView and nulled in onDestroyView, so the fragment does not keep the view
     * hierarchy after its view is gone.
     */
    private var binding: DiscussionCommentFragmentBinding? = null
    private lateinit var viewModel: DiscussionResponseViewModel
    private lateinit var adapter: DiscussionCommentListAdapter
    private lateinit var discussion: Discussion
    private lateinit var discussionResponse: DiscussionResponseV2

    /**
     * Reports only downward scrolls (dy > 0) and passes the visible child count, the first visible
     * position and the total item count so the view model can act on how near the end the list is.
     * The cast relies on the LinearLayoutManager set in onViewCreated.
     */
    private val scrollListener = object : RecyclerView.OnScrollListener() {
        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            super.onScrolled(recyclerView, dx, dy)
            if (dy > 0) {
                val layoutManager = recyclerView.layoutManager as LinearLayoutManager
                viewModel.onListScrolled(
                    layoutManager.childCount,
                    layoutManager.findFirstVisibleItemPosition(),
                    layoutManager.itemCount
                )
            }
        }
    }

    /**
     * Any non-empty text enables the button, so text made only of spaces also counts.
     */
    private fun updateSubmitEnabled(inputView: TextView, button: Button) {
        button.isEnabled = inputView.text.isNotEmpty()
    }

    /**
     * Announces first so accessibility users hear the reason before the dialog is cancelled.
     */
    private fun closeWithAnnouncement(announceCloseReason: CharSequence) {
        announce(announceCloseReason)
        dialog?.cancel()
    }

    /**
     * Throws a NullPointerException when used before onCreateView or after onDestroyView, so
     * delayed callbacks read binding directly instead.
     */
    private val requireBinding: DiscussionCommentFragmentBinding
        get() = binding!!

    private fun bindInputView() {
        val submitInputBinding = requireBinding.submitBarBinding
        submitInputBinding.canvasButton.visibility = View.GONE

        // Re-checks the submit button on every edit, because the enabled state follows the field's
        // current text.
        submitInputBinding.inputView.addTextChangedListener(object : TextWatcherAdapter() {
            override fun onTextChanged(
                s: CharSequence?,
                start: Int,
                before: Int,
                count: Int
            ) {
                this@DiscussionCommentFragmentV2.updateSubmitEnabled(
                    submitInputBinding.inputView,
                    submitInputBinding.submitButton
                )
            }
        })

        // setLoading(true) disables both the button and the field until commentPostState reports
        // Success or Failure.
        submitInputBinding.submitButton.setOnClickListener {
            setLoading(true)
            // The text stays in the field until commentPostState reports Success, which clears it.
            viewModel.postComment(submitInputBinding.inputView.text.toString())
            KeyboardUtils.hideKeyboardFromView(it.context, it)
        }

        // Sets the starting state: an empty field leaves the button disabled.
        updateSubmitEnabled(submitInputBinding.inputView, submitInputBinding.submitButton)
    }

    private fun bindResponse() {
        requireBinding.loadGroup.visibility = View.GONE
        requireBinding.regularGroup.visibility = View.VISIBLE

        // The signed-in user's email is compared with ownerUserName. With no session the left side
        // is null, so the result is false unless ownerUserName is null too.
        val isMyResponse = sessionManager.session?.user?.baseDetails?.email == discussionResponse.ownerUserName
        val isStudent = discussionResponse.ownerRole == Role.STUDENT

        // Destructuring keeps only the first component of the formatter's result, which is used as
        // the author name.
        val (authorName) = DiscussionTextFormatter.DEFAULT.format(
            discussion,
            discussionResponse.ownerFullName,
            isMyResponse,
            isStudent,
            resourceProvider
        )

        val bodyText = discussionResponse.response

        // Falls back to an empty string when the fragment has no context.
        val lastModified = context?.let { ctx ->
            TimeFormatter.format(discussionResponse.LastModifiedDateTime, ctx)
        } ?: ""

        val header = requireBinding.headerBinding

        // Clears old content first so a second bind does not stack rendered views.
        header.contentContainer.removeAllViews()
        val bodyContent =
            richContentRenderer.createView(header.contentContainer.context, bodyText)
        header.contentContainer.addView(bodyContent)
        header.authorName.text = authorName
        header.bodyText.text = lastModified

        // Shown only on other people's responses. A click shows the spinner, and the repliesState
        // observer hides it again.
        header.likeButton.also {
            it.visibility = if (!isMyResponse) View.VISIBLE else View.GONE
            it.setOnClickListener {
                setLoading(true)
                viewModel.likeResponse(discussionResponse.responseId)
            }
        }

        // Shown only on the user's own response, and a click deletes it. No spinner is set here,
        // and the responseState observer handles the result.
        header.flagButton.also {
            it.visibility = if (isMyResponse) View.VISIBLE else View.GONE
            it.setOnClickListener {
                viewModel.deleteResponse(discussionResponse.responseId)
            }
        }

        val imageDescription = getString(StringIds.nondescript_image)

        // True only for a non-null, non-empty URL.
        val hasImage = discussionResponse.responseImageURL.isNullOrEmpty().not()
        header.canvasImage.also {
            it.visibility = if (hasImage) {
                View.VISIBLE
            } else View.GONE
        }

        // The placeholder shows until loading finishes, and thumbnail(0.5f) first shows a copy at
        // half the target size.
        if (hasImage) {
            Glide.with(this)
                .load(discussionResponse.responseImageURL!!)
                .placeholder(DrawableIds.ic_outline_image_24)
                .thumbnail(0.5f)
                .into(header.canvasImage)
        }

        // The safe call turns a click into a no-op when there is no URL.
        header.canvasImage.setOnClickListener {
            discussionResponse.responseImageURL?.let { imageUrl ->
                requireBinding.loadGroup.visibility = View.GONE
                requireBinding.regularGroup.visibility = View.GONE

                // Both groups are hidden before the image opens so only the full-screen view is
                // visible.
                requireBinding.fullScreenImage.openImage(
                    header.canvasImage,
                    imageUrl,
                    requireBinding.contentLayout,
                    imageDescription
                )
                view?.announceForAccessibility(getString(StringIds.image_opened_fullscreen))
            }
        }

        // Restores the regular layout when the full-screen image closes.
        requireBinding.fullScreenImage.setOnCloseListener(object : FullScreenCustomImageView.OnCloseListener {
            override fun onClose() {
                view?.announceForAccessibility(getString(StringIds.image_closed))
                requireBinding.loadGroup.visibility = View.GONE
                requireBinding.regularGroup.visibility = View.VISIBLE

                // After a delay, move accessibility focus back to the canvas image
                header.canvasImage.postDelayed({ sendCanvasFocusEvent() }, 2000L)
            }
        })

        // Keeps the text before the first '@', or the whole name if there is no '@'.
        val shortAuthor = authorName.substringBefore('@')
        // Chooses the description in this order: written text wins, then the image-only wording,
        // then the wording for an empty response.
        val responseContentDescription = if (bodyText.isNotBlank()) {
            getString(StringIds.discuss_response_wrote, bodyText)
        } else if (hasImage) {
            getString(StringIds.discuss_did_not_write_anything_post_drawing)
        } else {
            getString(StringIds.discuss_did_not_write_anything)
        }

        // Null when there is no image, and orEmpty below turns that into empty text while keeping
        // the surrounding commas.
        val optionalDrawingContentDescription =
            getString(StringIds.discuss_response_contains_a_drawing).takeIf { hasImage }
        header.root.contentDescription =
            "$shortAuthor $responseContentDescription, ${optionalDrawingContentDescription.orEmpty()}, $lastModified"
    }

    /**
     * Reads the nullable binding instead of requireBinding because it runs from a delayed post,
     * possibly after onDestroyView. It also skips views that are detached from the window.
     */
    private fun sendCanvasFocusEvent() {
        binding?.headerBinding?.canvasImage?.also { firstComment ->
            if (firstComment.isAttachedToWindow) {
                firstComment.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED)
            }
        }
    }

    private fun observeViewModel() {
        // The like checkbox is checked only on Success, so any other state unchecks it. The
        // spinner is cleared only on Success or Failure, so an in-progress state leaves it
        // showing.
        viewModel.repliesState.observe(
            viewLifecycleOwner,
            ValueConsumer {
                val isSuccessfullyLiked = it is TrackingState.Success
                requireBinding.headerBinding.likeCheckbox.isChecked = isSuccessfullyLiked
                if (it is TrackingState.Success || it is TrackingState.Failure) {
                    setLoading(false)
                }
            }
        )

        // A successful delete closes the whole dialog because the response it shows no longer
        // exists. A failure re-enables input, shows a toast and reports a metric tagged with the
        // response id.
        viewModel.responseState.observe(
            viewLifecycleOwner,
            ValueConsumer { trackingState ->
                if (trackingState is TrackingState.Success) {
                    val announcement = resourceProvider.getString(StringIds.discuss_response_deleted_closing_comments)
                    closeWithAnnouncement(announcement)
                } else if (trackingState is TrackingState.Failure) {
                    setLoading(false)
                    val errorMessage = resourceProvider
                        .getString(StringIds.delete_failed_error)
                    Toast.makeText(context, errorMessage, Toast.LENGTH_LONG).show()

                    metricManager.reporter.reportContentAction(
                        discussion.id,
                        MetricEvent.DiscussionResponseDeleteFail,
                        mutableMapOf("response_id" to discussionResponse.responseId),
                        error = trackingState.throwable
                    )
                }
            }
        )

        // The field is cleared only on Success, so a failed post keeps the typed text for another
        // try.
        viewModel.commentPostState.observe(
            viewLifecycleOwner,
            ValueConsumer {
                if (it is TrackingState.Success) {
                    val submitInputBinding = requireBinding.submitBarBinding
                    submitInputBinding.inputView.text?.clear()
                    setLoading(false)
                } else if (it is TrackingState.Failure) {
                    setLoading(false)
                    val errorMessage = resourceProvider.getString(
                        StringIds.comment_submission_error
                    )
                    Toast.makeText(context, errorMessage, Toast.LENGTH_LONG).show()

                    metricManager.reporter.reportContentAction(
                        discussion.id,
                        MetricEvent.DiscussionCommentAnswerFail,
                        mutableMapOf("response_id" to discussionResponse.responseId),
                        error = it.throwable
                    )
                }
            }
        )

        // The emitted value is compared with this response's id, and a match closes the dialog
        // with the same announcement as a delete.
        viewModel.responseTitle.observe(
            viewLifecycleOwner,
            ValueConsumer {
                if (discussionResponse.responseId == it) {
                    closeWithAnnouncement(getString(StringIds.discuss_response_deleted_closing_comments))
                }
            }
        )

        // Null emissions are ignored. Otherwise the checkbox shows whether this response's id is
        // in the list.
        viewModel.responseIds.observe(
            viewLifecycleOwner,
            ValueConsumer {
                it?.also {
                    val isResponseLiked = it.contains(discussionResponse.responseId)
                    val binding = requireBinding.headerBinding
                    binding.likeCheckbox.isChecked = isResponseLiked
                    if (isResponseLiked) {
                        // Once the response is liked, the like button stops responding to clicks.
                        binding.likeButton.setOnClickListener(null)
                    }
                }
            }
        )
    }

    /**
     * Shows the spinner and disables the input bar while loading. Hiding the spinner re-enables
     * the button whatever the field holds.
     */
    private fun setLoading(isLoading: Boolean) {
        requireBinding.spinnerBinding.root.visibility = if (isLoading) View.VISIBLE else View.GONE
        val bottomInputBinding = requireBinding.submitBarBinding
        bottomInputBinding.submitButton.isEnabled = !isLoading
        bottomInputBinding.inputView.isEnabled = !isLoading
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Each !! throws NullPointerException when the arguments or an entry are missing, and the
        // catch below turns that into a descriptive error.
        try {
            discussion = arguments?.getParcelable<Discussion>(KEY_DISCUSSION)!!
            discussionResponse = arguments?.getParcelable<DiscussionResponseV2>(KEY_DISCUSSION_RESPONSE)!!
            THApplication.appComponent.sessionObject.discussionCommentComponent(
                ClientModule(
                    discussion.id,
                    discussionResponse.responseId
                )
            ).inject(this)
        } catch (error: NullPointerException) {
            // Lists which keys are present. For example, a bundle holding only the discussion
            // gives "discussionId - true" and "responseId - false".
            val bundle = arguments
            val message =
                if (bundle == null) {
                    "No arguments provided"
                } else {
                    """Data missing from bundle:
                    |discussionId - ${bundle.containsKey(KEY_DISCUSSION)}
                    |responseId - ${bundle.containsKey(KEY_DISCUSSION_RESPONSE)}
                    """.trimMargin()
                }
            // Injection runs only after both reads succeed, so metricManager may still be unset
            // here. Reading an unset lateinit would throw UninitializedPropertyAccessException and
            // hide the real error.
            if (this::metricManager.isInitialized) {
                metricManager.reporter.reportError(message, subject = Subject.Discussion)
            }
            throw IllegalStateException(message)
        }

        // Must run in onCreate, before the dialog is built, for the no-title full-screen style to
        // apply.
        setStyle(STYLE_NO_TITLE, StyleIds.FullScreenDialog)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val window = dialog?.window
        // Pans the window instead of resizing it when the soft keyboard opens.
        window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN)

        binding = DiscussionCommentFragmentBinding.inflate(inflater, container, false)
        return requireBinding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Uses the factory injected in onCreate, and the view model is scoped to this fragment.
        viewModel = ViewModelProvider(this, viewModelFactory).get(DiscussionResponseViewModel::class.java)

        requireBinding.closeButton.setOnClickListener {
            val announceCloseReason = getString(StringIds.discuss_comments_closed)
            closeWithAnnouncement(announceCloseReason)
        }

        val linearLayoutManager = LinearLayoutManager(view.context)
        val decoration = DividerItemDecoration(
            view.context,
            linearLayoutManager.orientation
        )
        // The adapter is given the view model and the fragment along with the discussion and
        // response it shows comments for.
        adapter = DiscussionCommentListAdapter(
            view.context,
            sessionManager,
            resourceProvider,
            viewModel,
            this@DiscussionCommentFragmentV2,
            discussion,
            discussionResponse
        )

        requireBinding.commentsList.apply {
            layoutManager = linearLayoutManager
            // The qualified this is needed because inside apply a bare adapter means the
            // RecyclerView's own property.
            adapter = this@DiscussionCommentFragmentV2.adapter
            addOnScrollListener(scrollListener)

            addItemDecoration(decoration)
        }

        // Subscribes after the view model and the list exist, then binds the header and the input
        // bar.
        observeViewModel()

        bindResponse()

        bindInputView()
    }

    companion object {

        /**
         * Keys shared by newInstance and onCreate, so a change to either must change both.
         */
        private const val KEY_DISCUSSION = "key_discussion"
        private const val KEY_DISCUSSION_RESPONSE = "key_response"

        /**
         * The only place that puts both parcelables into the bundle that onCreate requires.
         */
        @JvmStatic
        fun newInstance(discussion: Discussion, discussionResponse: DiscussionResponseV2): DiscussionCommentFragmentV2 {
            return DiscussionCommentFragmentV2().apply {
                arguments = Bundle().apply {
                    putParcelable(KEY_DISCUSSION_RESPONSE, discussionResponse)
                    putParcelable(KEY_DISCUSSION, discussion)
                }
            }
        }
    }
}
