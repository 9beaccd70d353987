/*
 * A FrameLayout base for inline questions: it inflates a shared layout with a container, a popup,
 * a hint/explanation panel and submit, hint, minimize, show-others, correct-answer and review
 * buttons, and implements InlineQuestionContract so a QuestionPresenter can drive it. A subclass
 * supplies the type-specific QuestionViewV2 through createQuestionView. The presenter, renderer,
 * question and metaItem must all be set before initialize, which builds that view (body, image,
 * bound answer, due date), adds it to the container and wires every button click back to the
 * presenter. Most contract methods either forward to questionView, or restyle a button and then
 * report the new SubmitButtonState to the presenter. startQuestion and stopQuestion start and stop
 * the presenter and any animated image; release cancels the image load, drops listeners and
 * destroys the presenter.
 */
package com.belrelor.android.app.questions.ui.inline

import android.content.Context
import android.graphics.drawable.Animatable
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import com.bumptech.glide.Glide
import com.belrelor.android.app.R
import com.belrelor.android.app.api.model.json.tree.MetaItem
import com.belrelor.android.app.logging.Logger
import com.belrelor.android.app.module_items.models.ModuleItemStatus
import com.belrelor.android.app.questions.CorrectnessType
import com.belrelor.android.app.questions.models.Answer
import com.belrelor.android.app.questions.models.AnswerDetails
import com.belrelor.android.app.questions.models.Question
import com.belrelor.android.app.questions.ui.InlineQuestionFontSizeUtils
import com.belrelor.android.app.questions.ui.SubmitButtonState
import com.belrelor.android.app.questions.ui.fragment.word.QuestionPopupType
import com.belrelor.android.app.questions.ui.views.QuestionViewV2
import com.belrelor.android.app.questions.ui.views.button.QuestionActionButton
import org.threeten.bp.format.DateTimeFormatter
import unnamed.AnswerChangedListener
import unnamed.AnswerResponse
import unnamed.DateDifference
import org.threeten.bp.ZonedDateTime
import unnamed.FocusChangeListener
import unnamed.FullScreenListener
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import okhttp3.HttpUrl
import unnamed.InlineQuestionBinding
import unnamed.InlineQuestionContract
import unnamed.KeyboardUtils
import unnamed.MathCodeUtils
import unnamed.QuestionPresenter
import unnamed.RichContentRenderer
import unnamed.SubmitResult

abstract class InlineQuestionView<Q : Question<A, D, Q, B>, A: Answer, B : Question.Builder<A, D, Q, B>, D : AnswerDetails<A>> @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet?=null,
    defStyle: Int=0):
    FrameLayout(context, attrs, defStyle), InlineQuestionContract<Q, A, B, D> {

    /**
     * Set by attachPresenter; every button listener and submit-state update calls it, so reading
     * it earlier throws UninitializedPropertyAccessException.
     */
    protected lateinit var presenter: QuestionPresenter<Q, A, B, D>
    /**
     * Used by renderBody, showHint and showExplanation to turn HTML into a view, so it must be set
     * before initialize runs.
     */
    protected lateinit var richContentRenderer: RichContentRenderer
    /**
     * Read by renderBody, loadQuestionImage, bindQuestion, updateDueDate and showReviewActions, so
     * it must be set through bindQuestion(question) before initialize.
     */
    protected lateinit var question: Q
    /**
     * Supplies the status and due date read by updateDueDate.
     */
    protected lateinit var metaItem: MetaItem

    /**
     * Read at click time inside the image click listener, so once release sets it to null, a click
     * on the image does nothing.
     */
    protected var fullScreenListener: FullScreenListener? = null
    /**
     * Applied to questionView's edit text only in bindQuestion, so it must be set before that
     * runs.
     */
    protected var focusChangedListener: FocusChangeListener? = null

    /**
     * Holds the target of the latest image load, so that loadImage and release can clear that
     * load.
     */
    private var glideTarget: CustomTarget<Drawable>? = null
    /**
     * Assigned once in init and never set back to null in this class, so the binding getter's !!
     * only fails if it is read before init finishes.
     */
    private var rBinding: InlineQuestionBinding? = null
    private val binding get() = rBinding!!
    protected lateinit var questionView: QuestionViewV2<Q, A>

    /**
     * The hint button's left padding, as inflated. showHintButton and showExplanationButton both
     * start from this stored value, so switching between them never adds the extra hint padding
     * twice. For example, with an inflated value of 8 and an extra hint padding of 4, the hint
     * button always gets 12 and the explanation button always gets 8.
     */
    private val paddingLeft: Int
    /**
     * Passed to InlineQuestionFontSizeUtils and to questionView to pick text sizes. A subclass can
     * change it through bindFontSizeSetting before the view is built.
     */
    protected var fontSizeSetting = 2

    /** The word view binds through these names (Kotlin can't call the properties' setters by them). */
    @JvmName("bindQuestion") protected fun setQuestion(question: Q) { this.question = question }
    @JvmName("bindMetaItem") protected fun setMetaItem(metaItem: MetaItem) { this.metaItem = metaItem }
    @JvmName("bindFullScreenListener") protected fun setFullScreenListener(listener: FullScreenListener?) { fullScreenListener = listener }
    @JvmName("bindFontSizeSetting") protected fun setFontSizeSetting(setting: Int) { fontSizeSetting = setting }
    @JvmName("bindFocusChangedListener") protected fun setFocusChangedListener(listener: FocusChangeListener?) { focusChangedListener = listener }

    init {
        // attachToParent is true, so the inflated layout becomes a child of this FrameLayout.
        rBinding = InlineQuestionBinding.inflate(LayoutInflater.from(context), this, true)
        // Has to run after inflation, because it reads padding from the inflated hint button.
        paddingLeft = binding.buttonHint.paddingLeft
    }

    /**
     * Called once per setUpQuestionView. The view it returns becomes questionView and is added to
     * the container.
     */
    protected abstract fun createQuestionView(context: Context): QuestionViewV2<Q, A>

    /**
     * Loads the question image.
     */
    private fun loadImage(url: HttpUrl, contentDescription: String) {
        // The target is kept so release can cancel this load. A retry or restart clears the
        // previous load and replaces the stored target with the newest one.
        glideTarget?.let { Glide.with(this@InlineQuestionView).clear(it) }
        // Glide.with(view) ties the request to this view's host lifecycle. into() returns the
        // target, which is kept for later clearing.
        glideTarget = Glide.with(this@InlineQuestionView)
            .load(url.toUri().toString())
            .into(object : CustomTarget<Drawable>() {
                override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
                    // Animated drawables such as GIFs stay on their first frame until they are
                    // started.
                    if (resource is Animatable) {
                        resource.start()
                    }
                    questionView.showImage(resource)
                    // Without alt text, fall back to a generic image description.
                    val actualText = if (contentDescription.isBlank()) resources.getString(R.string.nondescript_image)
                        else contentDescription
                    // The description is set on the whole question view, not just the image, and
                    // the same text is passed on to the full-screen viewer.
                    questionView.contentDescription = actualText
                    questionView.setImageClickListener {
                        // Opens the full-screen viewer with the same URL string that was loaded.
                        // The listener is looked up at click time, so it may be null by then.
                        fullScreenListener?.showFullScreenImage(questionView.imageView, url.toUri().toString(), actualText)
                    }
                }
                // Nothing is removed from questionView when the load is cleared; the last image
                // shown stays until a new one replaces it.
                override fun onLoadCleared(placeholder: Drawable?) {}
            })
    }

    /**
     * Sets icon, text and enabled state together, and uses one colour for both icon and text: blue
     * when enabled, blue-gray when disabled.
     */
    private fun setReviewButtonState(button: QuestionActionButton, icon: Int?, text: String, isEnabled: Boolean) {
        button.withIcon(icon).text = text
        button.isEnabled = isEnabled
        val backgroundColorId = if (isEnabled) R.color.color_palette_th_blue else R.color.color_palette_bluegray_40
        button.withIconColor(backgroundColorId)
        button.setTextColor(resources.getColor(backgroundColorId))
    }

    /**
     * Each button only calls into the presenter, which decides what happens next. Both expand-body
     * and minimize call toggleMinimized, so either one flips the same state. The presenter must
     * already be attached when any of these buttons is clicked.
     */
    private fun setUpBindingListeners() {
        binding.buttonExpandBody.setOnClickListener { presenter.toggleMinimized() }

        binding.buttonMinimize.setOnClickListener { presenter.toggleMinimized() }

        binding.buttonShowOthers.setOnClickListener { presenter.toggleOthersHidden() }

        binding.buttonCorrect.setOnClickListener { presenter.toggleCorrectAnswer() }

        binding.submittedAnswerReviewButton.setOnClickListener { presenter.onSubmittedAnswerReviewClicked() }

        binding.correctAnswerReviewButton.setOnClickListener { presenter.onCorrectAnswerReviewClicked() }

        binding.buttonSubmit.setOnClickListener { presenter.onSubmitClicked() }

        binding.buttonHint.setOnClickListener { presenter.onHintClicked() }
    }

    override fun showSubmitButton() {
        binding.buttonSubmit.setVisibility(View.VISIBLE)
    }

    /**
     * Each setSubmitButtonTo* method restyles the one submit button and then tells the presenter
     * the matching state: Submit and Check report SUBMIT, SubmitDisabled and CheckDisabled report
     * DISABLED, Resubmit reports RESUBMIT, and ResubmitDisabled reports DONE. This keeps the
     * presenter's view of the button in step with what is shown.
     */
    override fun setSubmitButtonToSubmit() {
        binding.buttonSubmit
                .withTheme(QuestionActionButton.Theme.DARK)
                .withSize(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                .withMinSize(resources.getDimensionPixelSize(R.dimen.question_action_button_inline_height),
                        resources.getDimensionPixelSize(R.dimen.submit_button_submit_resubmit_width))
                .withIcon(R.drawable.plane)
                .withIconColor(R.color.white)
                .setText(R.string.submit_button_submit)
        binding.buttonSubmit.setVisibility(View.VISIBLE)

        // Reported after restyling, so the presenter records the state the button now shows.
        presenter.setSubmitButtonState(SubmitButtonState.SUBMIT)
    }

    /**
     * Inline questions show no timer, so all the timer methods of the contract do nothing here.
     */
    override fun hideTimer() {}

    override fun setCorrectAnswerShown(show: Boolean) {
        questionView.setCorrectAnswerShown(show)
    }

    override fun showTimer() {}

    /**
     * The focus listener is attached before bind, so it is already in place when questionView
     * binds the question. The true argument and the font setting go to questionView.bind
     * unchanged.
     */
    open fun bindQuestion() {
        if (null != focusChangedListener) {
            questionView.setEditTextFocusChangeListener(focusChangedListener!!)
        }
        questionView.bind(question, true, fontSizeSetting)
    }

    /**
     * Switches the action row to review mode. Show-others is hidden and minimize becomes a round
     * close button. The submitted-answer and correct-answer buttons are styled, and their icon,
     * text and enabled state are chosen from the flags. Then the review row and expand button are
     * shown.
     */
    override fun showReviewActions(isCorrectAnswerShown: Boolean, hasSubmittedAnswer: Boolean,
                    isSubmittedAnswerShown: Boolean) {
        binding.buttonShowOthers.setVisibility(View.GONE)
        binding.buttonMinimize
                .withSize(resources.getDimensionPixelSize(R.dimen.question_action_button_inline_height),
                        resources.getDimensionPixelSize(R.dimen.circular_inline_question_action_button_width))
                .withTheme(QuestionActionButton.Theme.LIGHT)
                .withIcon(R.drawable.ic_close_white)
                .withIconColor(R.color.color_palette_th_blue)
                .setVisibility(View.VISIBLE)
        binding.submittedAnswerReviewButton
                .withSize(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                .withMinSize(resources.getDimensionPixelSize(R.dimen.question_action_button_inline_height),
                        resources.getDimensionPixelSize(R.dimen.question_action_button_review_actions_width))
                .withTheme(QuestionActionButton.Theme.LIGHT)

        // For example, hasSubmittedAnswer true with isSubmittedAnswerShown false gives the hidden
        // icon, the "show submitted answer" text and an enabled blue button. When
        // hasSubmittedAnswer is false, the button is disabled and gray whatever
        // isSubmittedAnswerShown says.
        if (hasSubmittedAnswer) {
            val res = if (isSubmittedAnswerShown)
                R.drawable.ic_submitted_answer_shown
            else
                R.drawable.ic_submitted_answer_hidden
            val text = if (isSubmittedAnswerShown)
                resources.getString(R.string.hide_submitted_answer)
            else
                resources.getString(R.string.show_submitted_answer)
            setReviewButtonState(binding.submittedAnswerReviewButton, res, text, true)
        } else {
            val res = R.drawable.ic_no_submitted_answer
            val text = resources.getString(R.string.no_submitted_answer)
            setReviewButtonState(binding.submittedAnswerReviewButton, res, text, false)
        }
        binding.submittedAnswerReviewButton.visibility = View.VISIBLE

        binding.correctAnswerReviewButton
                .withSize(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                .withMinSize(resources.getDimensionPixelSize(R.dimen.question_action_button_inline_height),
                        resources.getDimensionPixelSize(R.dimen.question_action_button_review_actions_width))
                .withTheme(QuestionActionButton.Theme.LIGHT)

        // If correct answer supplied
        if (question.answerOptions.hasCorrectAnswer()) {
            val res = if (isCorrectAnswerShown)
                R.drawable.ic_correct_answer_shown
            else
                R.drawable.ic_correct_answer_hidden
            val text = if (isCorrectAnswerShown)
                resources.getString(R.string.hide_correct_answer)
            else
                resources.getString(R.string.show_correct_answer)
            setReviewButtonState(binding.correctAnswerReviewButton, res, text, true)
        } else {
            val res = R.drawable.ic_no_correct_answer
            val text = resources.getString(R.string.no_correct_answer)
            setReviewButtonState(binding.correctAnswerReviewButton, res, text, false)
        }
        binding.correctAnswerReviewButton.visibility = View.VISIBLE

        binding.layoutReviewActions.setVisibility(View.VISIBLE)
        binding.buttonExpandBody.setVisibility(View.VISIBLE)
    }

    /**
     * Renders the HTML body with the body colour, and with a size picked from fontSizeSetting for
     * the BODY component. The rendered view is made focusable and screen-reader focusable, with
     * the math markup stripped from its spoken description. updateBodyLayout follows
     * setBodyContent so the layout reflects the new content.
     */
    open fun renderBody() {
        val textColor = ContextCompat.getColor(context, R.color.question_body)
        val textSize = InlineQuestionFontSizeUtils.getFontSize(fontSizeSetting, InlineQuestionFontSizeUtils.Companion.QuestionComponent.BODY, context)
        val text = question.questionDetails.body
        val view = richContentRenderer.render(context, text, textColor, textSize)
        view.isFocusable = true
        view.isFocusableInTouchMode = true
        // The description read aloud is the body text with its math markup removed, not the
        // rendered view's text.
        val plainText = MathCodeUtils.stripMathCodeHtml(text)
        view.contentDescription = plainText
        ViewCompat.setScreenReaderFocusable(view, true)
        questionView.setBodyContent(view)
        questionView.updateBodyLayout()
    }

    override fun updateTimer(startTime: Long, endTime: Long, secondsLeft: Int) {}

    override fun disableAnswer() {
        questionView.disableAnswer()
    }

    override fun setSubmitButtonToSubmitDisabled() {
        binding.buttonSubmit
                .withTheme(QuestionActionButton.Theme.DISABLED)
                .withSize(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                .withMinSize(resources.getDimensionPixelSize(R.dimen.question_action_button_inline_height),
                        resources.getDimensionPixelSize(R.dimen.submit_button_submit_resubmit_width))
                .withIcon(R.drawable.plane)
                .withIconColor(R.color.color_palette_bluegray_40)
                .setText(R.string.submit_button_submit)
        binding.buttonSubmit.setVisibility(View.VISIBLE)

        presenter.setSubmitButtonState(SubmitButtonState.DISABLED)
    }

    override fun showResubmittingPopup() {
        binding.questionPopup.show(QuestionPopupType.RESUBMITTING, null)
    }

    override fun showSubmittingLongPopup() {
        binding.questionPopup.show(QuestionPopupType.SUBMITTING_LONG, null)
    }

    open fun initExtras() {}
    override fun onSubmissionCancelled() {}
    override fun onAnswerCleared() {}

    /**
     * Returns at once when the question has no hint, leaving the hint panel as it was. Otherwise
     * it renders the hint at the HINTS_EXPLANATION size and shows it in the shared
     * hint/explanation panel.
     */
    override fun showHint(question: Question<A, D, Q, B>) {
        val hint = question.answerOptions.hint ?: return
        val textColor = ContextCompat.getColor(context, R.color.question_body)
        val textSize = InlineQuestionFontSizeUtils.getFontSize(fontSizeSetting, InlineQuestionFontSizeUtils.Companion.QuestionComponent.HINTS_EXPLANATION, context)
        val html = richContentRenderer.render(context, hint, textColor, textSize)
        binding.hintExplanationView.showHint(html)
    }

    override fun setSubmitButtonToResubmitDisabled() {
        binding.buttonSubmit
                .withTheme(QuestionActionButton.Theme.DISABLED)
                .withSize(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                .withMinSize(resources.getDimensionPixelSize(R.dimen.question_action_button_inline_height),
                        resources.getDimensionPixelSize(R.dimen.submit_button_submit_resubmit_width))
                .withIcon(R.drawable.plane)
                .withIconColor(R.color.color_palette_bluegray_40)
                .setText(R.string.submit_button_resubmit)
        binding.buttonSubmit.setVisibility(View.VISIBLE)

        presenter.setSubmitButtonState(SubmitButtonState.DONE)
    }

    /**
     * Always sets the title and header font size. The due line is only shown for HOMEWORK or
     * REVIEW items with a due date; for any other status, or a null date, both the due date and
     * the attempts-left line are cleared.
     */
    open fun updateDueDate() {
        questionView.setTitle(question.questionDetails.title)
        questionView.setHeaderFontSize(fontSizeSetting)

        val date = metaItem.dueDate
        if ((metaItem.status != ModuleItemStatus.HOMEWORK && metaItem.status !=
                        ModuleItemStatus.REVIEW) || date == null) {
            questionView.setDueDate(null)
            questionView.setAttemptsLeft(null)
            return
        }
        // Turns the due date red when DateDifference reports 7 days or fewer between now and the
        // date. Nothing in this method sets the colour back.
        if (DateDifference.between(ZonedDateTime.now(), date).days() <= 7) {
            questionView.setDueDateColor(resources.getColor(R.color.color_palette_th_red))
        }

        // The pattern comes from a string resource, so the date format follows the app's locale
        // resources.
        val dateFormat = resources.getString(R.string.due_date_format)
        val text = date.format(DateTimeFormatter.ofPattern(dateFormat))

        var headerText = ""
        val due: Int
        // HOMEWORK gets the "due" label and REVIEW the "ends" label. For a HOMEWORK item the
        // header reads as the due string, a space, then the formatted date.
        if (metaItem.status == ModuleItemStatus.HOMEWORK) {
            due = R.string.due
        } else if (metaItem.status == ModuleItemStatus.REVIEW) {
            due = R.string.ends
        } else {
            return
        }
        headerText += resources.getString(due)
        headerText += " " + text
        questionView.setDueDate(headerText)
    }

    override fun setSubmitButtonToResubmit() {
        binding.buttonSubmit
                .withTheme(QuestionActionButton.Theme.DARK)
                .withSize(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                .withMinSize(resources.getDimensionPixelSize(R.dimen.question_action_button_inline_height),
                        resources.getDimensionPixelSize(R.dimen.submit_button_submit_resubmit_width))
                .withIcon(R.drawable.plane)
                .withIconColor(R.color.white)
                .setText(R.string.submit_button_resubmit)
        binding.buttonSubmit.setVisibility(View.VISIBLE)

        presenter.setSubmitButtonState(SubmitButtonState.RESUBMIT)
    }

    override fun showCorrectPopup() {
        binding.questionPopup.show(QuestionPopupType.CORRECT,
                resources.getString(R.string.question_popup_submissions_success_correct_secondary))
    }

    override fun hideReviewActions() {
        binding.buttonMinimize.setVisibility(View.GONE)
        binding.layoutReviewActions.setVisibility(View.GONE)
        binding.buttonExpandBody.setVisibility(View.VISIBLE)
        binding.buttonShowOthers.setVisibility(View.VISIBLE)
    }

    override fun showSubmittingPopup() {
        binding.questionPopup.show(QuestionPopupType.SUBMITTING, null)
    }

    /**
     * Shows the image area and its progress indicator, then starts the load. The retry button
     * reloads the same URL and alt text. Questions without an image leave the image area
     * untouched.
     */
    open fun loadQuestionImage() {
        val image = question.questionDetails.questionImage
        if (image != null) {
            questionView.showImageContainer()
            questionView.showImageProgress()
            val imageUrl = image.url
            val contentDescription = image.altText
            questionView.setRetryButtonClickListener { loadImage(imageUrl, contentDescription) }
            loadImage(imageUrl, contentDescription)
        }
    }
    override fun enableAnswer() {
        questionView.enableAnswer()
    }

    override fun setAnswerSubmissionEnabled(pValue: Boolean) {
        questionView.setAnswerSubmissionEnabled(pValue)
    }

    /**
     * The check variants use the wider review width and no icon. The disabled one reports
     * DISABLED, just as setSubmitButtonToSubmitDisabled does.
     */
    override fun setSubmitButtonToCheckDisabled() {
        binding.buttonSubmit
                .withTheme(QuestionActionButton.Theme.DISABLED)
                .withSize(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                .withMinSize(resources.getDimensionPixelSize(R.dimen.question_action_button_inline_height),
                        resources.getDimensionPixelSize(R.dimen.question_action_button_review_width))
                .withIcon(null)
                .setText(resources.getString(R.string.question_action_button_text_check_my_answer))
        binding.buttonSubmit.setVisibility(View.VISIBLE)

        presenter.setSubmitButtonState(SubmitButtonState.DISABLED)
    }

    /**
     * Called by the subclasses once the injector has set the presenter and the renderer: builds
     * the question's view and its call to action.
     */
    protected fun initialize() {
        // The question view must exist before updateCallToAction, since the call to action is part
        // of that view's setup.
        setUpQuestionView()
        updateCallToAction()
    }

    /** The prompt under the question; a type without one shows none. */
    open fun updateCallToAction() {}

    /** Called when the question's answer is reset; a type with no extra state does nothing. */
    open fun onReset() {}

    /**
     * Builds the question view in order: it creates the view, lets a subclass add extras, then
     * renders the body, starts the image load, binds the answer and fills the header. The view is
     * added to the container only after that. Each call creates and adds a new view and points
     * questionView at it.
     */
    protected fun setUpQuestionView() {
        questionView = createQuestionView(context)
        questionView.setUp()

        // This hook runs after questionView.setUp and before the body is rendered, so a subclass
        // can prepare the new view before content arrives.
        initExtras()

        renderBody()
        loadQuestionImage()
        bindQuestion()
        updateDueDate()

        // Add the created view into the container
        binding.container.addView(questionView)
        binding.container.setVisibility(View.VISIBLE)

        // These sizes come from getTextSize, which takes no Context, whereas the body and hint use
        // getFontSize.
        binding.buttonSubmit.textSize = InlineQuestionFontSizeUtils.getTextSize(fontSizeSetting, InlineQuestionFontSizeUtils.Companion.QuestionComponent.SUBMIT_BUTTON)
        binding.root.findViewById<TextView>(R.id.textViewAnswered).textSize = InlineQuestionFontSizeUtils.getTextSize(fontSizeSetting, InlineQuestionFontSizeUtils.Companion.QuestionComponent.HEADER_DETAILS)

        // Listeners are attached last, once questionView and the presenter-backed state are in
        // place.
        setUpBindingListeners()
    }

    override fun setReviewOptions(showHints: Boolean, showExplanation: Boolean, showSubmissionLimit: Boolean) {
        questionView.setReviewOptions(showHints, showExplanation, showSubmissionLimit)
    }

    override fun showIncorrectPopup(pMessage: String?) {
        binding.questionPopup.show(QuestionPopupType.INCORRECT, pMessage)
    }

    override fun showCheckingPopup() {
        binding.questionPopup.show(QuestionPopupType.CHECKING, null)
    }

    override fun showSuccessPopup(pMessage: String?) {
        binding.questionPopup.show(QuestionPopupType.SUCCESS, pMessage)
    }

    override fun showAnswerSubmitted() {
        questionView.showAnswerSubmitted()
    }

    override fun showOpenPopup() {
        binding.questionPopup.show(QuestionPopupType.OPEN, null)
    }

    override fun startTimer(startTime: Long, endTime: Long) {}

    /**
     * Uses the stored original left padding, so the explanation icon sits without the extra offset
     * that showHintButton adds.
     */
    override fun showExplanationButton() {
        binding.buttonHint
                .withSize(resources.getDimensionPixelSize(R.dimen.question_action_button_inline_height),
                        resources.getDimensionPixelSize(R.dimen.circular_inline_question_action_button_width))
                .withTheme(QuestionActionButton.Theme.LIGHT)
                .withIcon(R.drawable.ic_explanation_green)
                .withPadding(paddingLeft,
                        binding.buttonHint.paddingTop, binding.buttonHint.paddingRight,
                        binding.buttonHint.paddingBottom)
                .setVisibility(View.VISIBLE)
    }

    override fun hideHintButton() {
        binding.buttonHint.setVisibility(View.GONE)
    }

    override fun hideHintExplanation() {
        binding.hintExplanationView.hide()
    }

    /**
     * Adds question_hint_button_padding_left to the stored padding, not to the current padding, so
     * repeated calls give the same result.
     */
    override fun showHintButton() {
        binding.buttonHint
                .withSize(resources.getDimensionPixelSize(R.dimen.question_action_button_inline_height),
                        resources.getDimensionPixelSize(R.dimen.circular_inline_question_action_button_width))
                .withTheme(QuestionActionButton.Theme.LIGHT)
                .withIcon(R.drawable.ic_hint_red)
                .withPadding(paddingLeft + resources.getDimensionPixelSize(R.dimen.question_hint_button_padding_left),
                        binding.buttonHint.paddingTop, binding.buttonHint.paddingRight,
                        binding.buttonHint.paddingBottom)
                .setVisibility(View.VISIBLE)
    }

    override fun hideKeyboard() {
        KeyboardUtils.hideKeyboard(context, questionView)
    }

    /**
     * When others are hidden the review row is centred at the bottom; otherwise it sits at the
     * bottom end. The cast needs the row's parent to be a CoordinatorLayout. setLayoutParams makes
     * the gravity change take effect.
     */
    override fun updateReviewActionsGravity(pOthersHidden: Boolean) {
        val params: CoordinatorLayout.LayoutParams = binding.layoutReviewActions.layoutParams as CoordinatorLayout.LayoutParams
        // Align the layout either to bottom center or bottom end
        params.gravity = if (pOthersHidden) Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL else Gravity.BOTTOM or
                Gravity.END
        binding.layoutReviewActions.setLayoutParams(params)
    }

    /**
     * The answer is read from questionView. getSelectedAnswer below returns null unless a subclass
     * overrides it.
     */
    override fun getAnswer(): A? {
        return  questionView.getAnswer()
    }

    open fun getSelectedAnswer(): A? {
        return null
    }

    override fun showFailedPopup() {
        binding.questionPopup.show(QuestionPopupType.FAILED, null)
    }

    override fun setTimerVisible(visible: Boolean) {}

    override fun hideSubmitButton() {
        binding.buttonSubmit.setVisibility(View.GONE)
    }

    override fun showSubmittedAnswer(submittedAnswer: A, pIsCorrect: Boolean) {
        questionView.showSubmittedAnswer(submittedAnswer, pIsCorrect)
    }

    override fun onReviewModeEntered() {}

    override fun showPartiallyCorrectPopup() {
        // The partially-correct popup reuses the secondary text of the
        // submissions_success_incorrect string, while showCorrectPopup uses the success_correct
        // one.
        binding.questionPopup.show(QuestionPopupType.PARTIALLY_CORRECT,
                resources.getString(R.string.question_popup_submissions_success_incorrect_secondary))
    }

    override fun clearAnswerFeedback() {
        questionView.clearAnswerFeedback()
    }

    /**
     * Returns without a change when there is no explanation. Otherwise it renders the explanation
     * like showHint does and shows it in the same panel.
     */
    override fun showExplanation(question: Question<A, D, Q, B>) {
        val explanation = question.answerOptions.explanation ?: return
        val textColor = ContextCompat.getColor(context, R.color.question_body)
        val textSize = InlineQuestionFontSizeUtils.getFontSize(fontSizeSetting, InlineQuestionFontSizeUtils.Companion.QuestionComponent.HINTS_EXPLANATION, context)
        val html = richContentRenderer.render(context, explanation, textColor, textSize)
        binding.hintExplanationView.showExplanation(html)
    }

    override fun onAnswerResponse(response: AnswerResponse<A>) {
        questionView.onAnswerResponse(response)
    }

    override fun displayShowOthersButton() {
        binding.buttonShowOthers
                .withSize(resources.getDimensionPixelSize(R.dimen.question_action_button_inline_height),
                        resources.getDimensionPixelSize(R.dimen.circular_inline_question_action_button_width))
                .withTheme(QuestionActionButton.Theme.LIGHT)
                .withIcon(R.drawable.ic_eye)
                .withIconColor(R.color.color_palette_th_blue)
                .setVisibility(View.VISIBLE)
    }

    /**
     * The presenter starts first, then the image is requested again; loadImage clears the previous
     * target before reloading. An animated drawable already in the image view is restarted at
     * once, and the new load starts its own drawable when it arrives.
     */
    open fun startQuestion() {
        presenter.start()
        loadQuestionImage()
        val drawable = questionView.imageView.drawable
        if (drawable is Animatable) {
            (drawable as Animatable).start()
        }
    }

    override fun setSubmitButtonToCheck() {
        binding.buttonSubmit
                .withTheme(QuestionActionButton.Theme.DARK)
                .withSize(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                .withMinSize(resources.getDimensionPixelSize(R.dimen.question_action_button_inline_height),
                        resources.getDimensionPixelSize(R.dimen.question_action_button_review_width))
                .withIcon(null)
                .setText(resources.getString(R.string.question_action_button_text_check_my_answer))
        binding.buttonSubmit.visibility = View.VISIBLE

        presenter.setSubmitButtonState(SubmitButtonState.SUBMIT)
    }

    /**
     * The presenter stops first, then any animated image is paused. The pending image load is left
     * alone; only release clears it.
     */
    open fun stopQuestion() {
        presenter.stop()
        val drawable = questionView.imageView.drawable
        if (drawable is Animatable) {
            (drawable as Animatable).stop()
        }
    }

    override fun showSubmittedAnswerFeedback(correctnessType: CorrectnessType) {
        questionView.setSubmittedAnswerFeedback(correctnessType)
    }

    override fun clearSubmittedAnswerFeedback() {
        questionView.clearSubmittedAnswerFeedback()
    }

    /**
     * The previous selection is cleared before the new answer is applied, so any stale state goes
     * away even when the answer is null.
     */
    override fun setAnswer(answer: A?) {
        questionView.resetSelection()
        questionView.setAnswer(answer)
    }

    override fun setAnswerChangedListener(listener: AnswerChangedListener<A>?) {
        questionView.setAnswerChangedListener(listener)
    }

    override fun setAnswerFeedback(feedback: AnswerResponse<A>?) {
        questionView.setAnswerFeedback(feedback)
    }

    override fun setAnswerSubmissionStatusMessage(answerSubmissionStatusMessage: CharSequence) {
        // The status text view is looked up by id in the inflated layout on every call.
        binding.root.findViewById<TextView>(R.id.textViewAnswered).text = answerSubmissionStatusMessage
    }

    override fun setAttemptsLeft(pAttempts: Int?) {
        questionView.setAttemptsLeft(pAttempts)
    }

    /**
     * Both branches use the same theme and colour; only the shown or hidden icon differs.
     */
    override fun setCorrectAnswerButtonDrawable(pIsCorrectAnswerShown: Boolean) {
        if (pIsCorrectAnswerShown) {
            binding.buttonCorrect.withTheme(QuestionActionButton.Theme.LIGHT)
                    .withIcon(R.drawable.ic_correct_answer_shown)
                    .withIconColor(R.color.color_palette_th_blue)
        } else {
            binding.buttonCorrect.withTheme(QuestionActionButton.Theme.LIGHT)
                    .withIcon(R.drawable.ic_correct_answer_hidden)
                    .withIconColor(R.color.color_palette_th_blue)
        }
    }

    /**
     * Every call also resets the icon to the hidden state, whatever setCorrectAnswerButtonDrawable
     * last set.
     */
    override fun setCorrectAnswerButtonVisibility(pVisible: Boolean) {
        binding.buttonCorrect
                .withSize(resources.getDimensionPixelSize(R.dimen.question_action_button_inline_height),
                        resources.getDimensionPixelSize(R.dimen.circular_inline_question_action_button_width))
                .withTheme(QuestionActionButton.Theme.LIGHT)
                .withIcon(R.drawable.ic_correct_answer_hidden)
                .withIconColor(R.color.color_palette_th_blue)
                .setVisibility(if (pVisible) View.VISIBLE else View.GONE)
    }

    /**
     * Left empty on purpose: the focus listener is instead stored through bindFocusChangedListener
     * and applied in bindQuestion.
     */
    override fun setEditTextFocusChangeListener(listener: FocusChangeListener) {
    }

    override fun setInputValidationMessage(pMessage: String?) {
        questionView.setInputValidationMessage(pMessage)
    }

    override fun setSelectedAnswer(answer: A?) {

    }

    /**
     * Makes the same questionView call as showSubmittedAnswerFeedback.
     */
    override fun showAnswerCorrectness(correctnessType: CorrectnessType) {
        questionView.setSubmittedAnswerFeedback(correctnessType)
    }

    /**
     * Must be called before initialize and before any button click, since both use presenter.
     */
    override fun attachPresenter(presenter: QuestionPresenter<Q, A, B, D>) {
        this.presenter = presenter
    }

    override fun refreshAnswer() {
        questionView.refreshAnswer()
    }

    override fun setReviewMode(p: Boolean) {
        questionView.setReviewMode(p)
    }

    override fun hideShowOthersButton() {
        binding.buttonShowOthers.setVisibility(View.GONE)
    }

    /**
     * Passes a SubmitResult wrapping null to the presenter, which then decides how to reset the
     * shown state.
     */
    open fun clearAnswer() {
        presenter.onSubmitResult(SubmitResult(null))
    }

    /**
     * Tears down in order: it clears the image load, drops the image click and full-screen
     * listeners, then destroys the presenter. Glide.with can throw IllegalArgumentException, for
     * example when the host activity is already destroyed; that case is logged and the rest of
     * release still runs.
     */
    fun release() {
        try {
            val glide = Glide.with(this@InlineQuestionView)
            glide.clear(glideTarget)
        } catch (ex: IllegalArgumentException) {
            Logger.log("inline question view", "could not clear glide load target in onDestroy")
        }
        questionView.setImageClickListener(null)
        fullScreenListener = null
        // The presenter is destroyed last, so it must not be used again through this view
        // afterwards.
        presenter.destroy()
    }

    override fun showClosedPopup() {
        binding.questionPopup.show(QuestionPopupType.CLOSED, null)
    }
}
