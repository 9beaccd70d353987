/*
 * Runs a full-screen dialog where the user draws on a canvas, types text and can show or hide a
 * topic image, then submits the result through a view model. onCreate reads the discussion id,
 * injects the factory through a component built with that id, and gets the view model scoped to
 * the parent fragment, so the draft is kept in the parent's view model rather than in this dialog.
 * onViewCreated fills the views from the current discussion, wires the listeners and then observes
 * the view model. Each text edit, drawing change and bind recomputes whether submit is enabled,
 * using hasContent. onStop and submit both copy the text, image state and drawing into the view
 * model with saveDraft.
 */
package com.belrelor.android.app.discussions_v2.view.ui

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.bumptech.glide.Glide
import com.google.android.material.button.MaterialButton
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.belrelor.android.app.BaseDialogFragment
import com.belrelor.android.app.THApplication
import com.belrelor.android.app.discussions.models.Discussion
import javax.inject.Inject
import unnamed.DiscussionDrawingBinding
import unnamed.DiscussionDrawingModule
import unnamed.DiscussionDrawingViewModel
import unnamed.DrawableResources
import unnamed.OnDrawListener
import unnamed.SimpleTextWatcher
import unnamed.StringResources
import unnamed.StyleResources

class DiscussionDrawingFragment : BaseDialogFragment() {

    /**
     * Filled by inject in onCreate, which must happen before the ViewModelProvider call that uses
     * it.
     */
    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    private var discussionId: String? = null

    private lateinit var viewModel: DiscussionDrawingViewModel
    /**
     * Non-null only between onCreateView and onDestroyView; the binding getter throws outside that
     * window.
     */
    private var _binding: DiscussionDrawingBinding? = null

    /**
     * observeViewModel does not load an image from this URL; bindDiscussion does not check for it.
     */
    private val emptyCanvasUrl = "https://assets.example/empty-canvas.png"

    companion object {

        @JvmStatic
        fun newInstance(discussId: String): DiscussionDrawingFragment {
            val args = Bundle()
            args.putString("keyDiscussId", discussId)

            val fragment = DiscussionDrawingFragment()
            fragment.arguments = args
            return fragment
        }
    }

    /** Responses can't be sent any more (the item closed): the panel closes. */
    fun onKeyboardShown() = close()

    /**
     * The announcement is made before the dialog is cancelled; if there is no dialog, the safe
     * call skips the cancel.
     */
    private fun close() {
        announce(getString(StringResources.discuss_drawing_panel_closed))
        dialog?.cancel()
    }

    private fun bindDiscussion() {
        // Reads the current value once rather than observing it; if the discussion is not loaded
        // yet, both the toggle and the image end up hidden.
        val discussion: Discussion? = viewModel.discussion().value
        val question: String? = discussion?.imageUrl

        if (question != null) {
            binding.toggleTopicImageButton.visibility = View.VISIBLE
            Glide.with(this)
                .load(question.toString())
                .dontAnimate()
                .placeholder(DrawableResources.ic_outline_image_24)
                .thumbnail(0.5f)
                .into(binding.topicImage)
        } else {
            binding.toggleTopicImageButton.visibility = View.GONE
        }

        // The saved shown or hidden flag is applied only when a URL exists, so a restored flag
        // cannot reveal an empty image view.
        if (question != null) {
            if (viewModel.isTopicImageShown()) {
                binding.topicImage.visibility = View.VISIBLE
            } else {
                binding.topicImage.visibility = View.GONE
            }
        } else {
            binding.topicImage.visibility = View.GONE
        }

        setSubmitEnabled(hasContent(), requireContext())
    }

    private fun clearCanvas() {
        binding.topicImage.visibility = View.GONE
        binding.drawingView.clearDrawing()
        binding.drawingView.invalidate()
    }

    private val binding: DiscussionDrawingBinding
        get() = _binding!!

    /**
     * The brush colour is taken from the default colour of the button's icon tint, so each
     * button's layout tint sets the colour it selects.
     */
    private fun selectColor(selectedColorButton: MaterialButton) {
        binding.drawingView.setCurrentColor(selectedColorButton.iconTint.defaultColor)
    }

    private fun hasContent(): Boolean {
        // && binds tighter than ||, so this is true when there is a drawing or non-empty text: no
        // drawing and text "a" gives true, while no drawing and empty text gives false.
        return binding.drawingView.hasDrawing || binding.textInput.text != null && binding.textInput.text.toString().length > 0
    }

    private fun saveDraft() {
        // All four parts are saved so that submit and a later restore see the latest text, image
        // visibility, image drawable and bitmap.
        viewModel.saveText(binding.textInput.text.toString())
        viewModel.saveTopicImageShown(binding.topicImage.visibility == View.VISIBLE)
        viewModel.saveTopicImage(binding.topicImage.drawable)
        viewModel.saveDrawing(binding.drawingView.bitmap)
    }

    private fun setUpListeners() {
        binding.closeButton.setOnClickListener { v -> onCloseClicked() }

        binding.textInput.addTextChangedListener(
            object : SimpleTextWatcher() {
                override fun onTextChanged(
                    s: CharSequence,
                    start: Int,
                    before: Int,
                    count: Int
                ) {
                    setSubmitEnabled(hasContent(), requireContext())
                }
            }
        )

        binding.toggleTopicImageButton.setOnClickListener { v -> onToggleImageClicked() }

        binding.redColourButton.setOnClickListener { v -> onRedColorClicked() }

        binding.blueColourButton.setOnClickListener { v -> onBlueColorClicked() }

        binding.greenColourButton.setOnClickListener { v -> onGreenColorClicked() }

        binding.orangeColourButton.setOnClickListener { v -> onOrangeColorClicked() }

        binding.purpleColourButton.setOnClickListener { v -> onPurpleColorClicked() }

        binding.clearButton.setOnClickListener { v -> onClearClicked() }

        binding.submitButton.setOnClickListener { v -> onSubmitClicked() }

        // Adding or clearing strokes updates the submit button the same way a text change does.
        binding.drawingView.setOnDrawListener(
            object : OnDrawListener {
                override fun onDrawingChanged(hasDrawing: Boolean) {
                    setSubmitEnabled(hasContent(), requireContext())
                }
            }
        )
    }

    private fun observeViewModel() {
        viewModel.discussion().observe(viewLifecycleOwner) { newDiscussion ->
            // The empty canvas placeholder is not shown as a topic image
            if (newDiscussion?.imageUrl != null &&
                newDiscussion.imageUrl != emptyCanvasUrl
            ) {
                Glide.with(this).load(newDiscussion.imageUrl).dontAnimate().into(binding.topicImage)
            }
        }

        viewModel.drawingText().observe(viewLifecycleOwner) { newValue ->
            binding.textInput.setText(newValue)
            val text: CharSequence? = binding.textInput.text
            if (text != null) {
                binding.textInput.setSelection(text.length)
            }
        }
    }

    private fun setSubmitEnabled(isEnabled: Boolean, context: Context) {
        binding.submitButton.isEnabled = isEnabled
    }

    // ----- overrides ------------------------------------------------------------------------- //
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val id = arguments?.getString("keyDiscussId")
        discussionId = id

        if (id == null) {
            throw RuntimeException("discussion id is missing from arguments")
        }

        // Builds a subcomponent from the discussion id and a null second argument, then injects
        // viewModelFactory.
        THApplication.instance().appComponent()
            .plus(DiscussionDrawingModule(id, null))
            .inject(this)

        // The view model is scoped to the parent fragment, so a missing parent is recorded and
        // then thrown.
        if (parentFragment == null) {
            val e = IllegalStateException("parent fragment is null in DiscussionDrawingFragment")
            FirebaseCrashlytics.getInstance().recordException(e)
            throw e
        }

        // Any failure to create the view model is replaced by an IllegalStateException that is
        // recorded and then thrown.
        try {
            viewModel = ViewModelProvider(parentFragment as Fragment, viewModelFactory)
                .get(DiscussionDrawingViewModel::class.java)
        } catch (e: Exception) {
            val e = IllegalStateException("view model is null in DiscussionDrawingFragment")
            FirebaseCrashlytics.getInstance().recordException(e)
            throw e
        }

        // The style is set in onCreate so it takes effect before the dialog is built.
        setStyle(STYLE_NORMAL, StyleResources.FullScreenDialog)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = DiscussionDrawingBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Releases the view references once the view is gone; the fragment itself may live longer.
        _binding = null
    }

    override fun onStop() {
        super.onStop()
        // Saves the draft each time the dialog stops, so leaving the app keeps the unsent content.
        saveDraft()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // bindDiscussion runs before the observers are added; the text watcher is added before
        // observeViewModel, so the restored text also updates the submit button.
        bindDiscussion()
        setUpListeners()
        observeViewModel()
    }

    // ----- event handlers -------------------------------------------------------------------- //
    private fun onRedColorClicked() {
        selectColor(binding.redColourButton)
    }

    private fun onBlueColorClicked() {
        selectColor(binding.blueColourButton)
    }

    private fun onGreenColorClicked() {
        selectColor(binding.greenColourButton)
    }

    private fun onOrangeColorClicked() {
        selectColor(binding.orangeColourButton)
    }

    private fun onPurpleColorClicked() {
        selectColor(binding.purpleColourButton)
    }

    private fun onClearClicked() {
        clearCanvas()
        announce(getString(StringResources.discuss_canvas_cleared))
    }

    private fun onSubmitClicked() {
        // Does nothing when there is neither text nor drawing.
        if (hasContent()) {
            // The draft is saved before submit, so the view model submits what is on screen.
            saveDraft()
            viewModel.submit()
            // Clearing the text fires the text watcher, which disables submit again once the
            // canvas is empty.
            binding.textInput.text?.clear()
            binding.topicImage.visibility = View.GONE
            clearCanvas()
            close()
        }
    }

    private fun onCloseClicked() {
        close()
    }

    private fun onToggleImageClicked() {
        // Uses the current visibility as the state; the content description then names the next
        // action, not the current state.
        if (binding.topicImage.visibility == View.VISIBLE) {
            binding.topicImage.visibility = View.GONE
            binding.toggleTopicImageButton.contentDescription = getString(StringResources.discuss_show_topic_image)
            announce(getString(StringResources.discuss_topic_image_hidden))
        } else {
            binding.topicImage.visibility = View.VISIBLE
            binding.toggleTopicImageButton.contentDescription = getString(StringResources.discuss_hide_topic_image)
            announce(getString(StringResources.discuss_topic_image_shown))
        }
    }
}
