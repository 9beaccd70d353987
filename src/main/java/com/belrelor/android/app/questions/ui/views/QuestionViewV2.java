/*
 * Hosts one question: it inflates a shared layout holding pills, body, image, call-to-action and
 * an answer-section container, then asks the subclass for the answer section and adds it to that
 * container. Answer calls (answers, feedback, input state, listeners, binding) are forwarded to
 * that one section, while body, image and call-to-action calls go to their own child views. Every
 * constructor runs initViews, so the children exist before any other method is called. The region
 * for inline question views adds alias methods and a header that is created on first use and
 * inserted above the question layout.
 */
package com.belrelor.android.app.questions.ui.views;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrelor.android.app.logging.LogDispatcher;
import com.belrelor.android.app.questions.CorrectnessType;
import com.belrelor.android.app.questions.models.Answer;
import com.belrelor.android.app.questions.models.Question;
import com.belrelor.android.app.questions.ui.views.common.body.QuestionBodyView;
import com.belrelor.android.app.questions.ui.views.common.call_to_action.QuestionCallToActionView;
import com.belrelor.android.app.questions.ui.views.common.header.QuestionHeaderView;
import com.belrelor.android.app.questions.ui.views.common.image.QuestionImageView;
import com.belrelor.android.app.questions.ui.views.common.pill.QuestionPillsView;

import unnamed.AnswerChangeListener;
import unnamed.AnswerResponse;
import unnamed.AnswerSection;
import unnamed.Executable;
import unnamed.InputListeners;
import unnamed.ContentViewFactory;
import unnamed.ItemRenderer;
import unnamed.LayoutIds;
import unnamed.FocusChangedListener;
import unnamed.ResId;

public abstract class QuestionViewV2<QuestionT extends Question<AnswerT, ?, ?, ?>, AnswerT extends Answer>
        extends FrameLayout implements AnswerSection {

    /**
     * Uses the runtime class's simple name, so logs name the concrete subclass; field initializers
     * run right after super(), so this is set before initViews logs with it.
     */
    private final String logTag = getClass().getSimpleName();
    private LinearLayout questionLayout;
    private QuestionPillsView pillsView;
    private QuestionBodyView bodyView;
    private QuestionCallToActionView callToActionView;
    private QuestionImageView imageView;
    /**
     * The one delegate for answer calls, set in initViews and not replaced afterwards;
     * createAnswerSection must return a non-null view, since it is added to the container right
     * away.
     */
    private AnswerSectionView<QuestionT, AnswerT> answerSectionView;
    /**
     * Null until header() first runs; screens that never call the header methods never get one.
     */
    private QuestionHeaderView headerView;

    public QuestionViewV2(@NonNull Context context) {
        super(context);

        initViews(context);
    }

    public QuestionViewV2(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        initViews(context);
    }

    public QuestionViewV2(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initViews(context);
    }

    /**
     * Inflating with attachToRoot true makes the layout's views children of this view, which is
     * why the findViewById lookups after it succeed; the lookups and the section creation must
     * follow the inflate.
     */
    private void initViews(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        inflater.inflate(LayoutIds.view_question_v2, this, true);

        LogDispatcher.info(logTag, "QuestionViewV2 onCreate");
        questionLayout = findViewById(ResId.question_view_layout);
        bodyView = findViewById(ResId.question_body);
        imageView = findViewById(ResId.question_image);
        callToActionView = findViewById(ResId.question_call_to_action);
        pillsView = findViewById(ResId.question_pills_view);
        FrameLayout container = findViewById(ResId.question_answer_section_container);

        // Called from the superclass constructor, so the subclass's own constructor body and field
        // initializers have not run yet when createAnswerSection executes.
        answerSectionView = createAnswerSection(inflater, container);
        container.addView(answerSectionView);
    }

    /**
     * Subclasses build their answer section here; the view argument is the answer-section
     * container it will be added to, so the returned view must not already have a parent.
     */
    protected abstract AnswerSectionView<QuestionT, AnswerT> createAnswerSection(LayoutInflater inflater, View view);

    public void showInputError(String message) {
        answerSectionView.showValidationError(message);
    }

    public void updatePills(boolean isRequiredAnswer, boolean isGroupAnswer, boolean isAnonymous) {
        // The pill row shows when any flag is set: (false, false, true) makes it VISIBLE with only
        // the anonymous pill requested, while all false makes it GONE.
        pillsView.setVisibility(isRequiredAnswer || isGroupAnswer || isAnonymous ? VISIBLE : GONE);
        pillsView.setPillsVisibility(isRequiredAnswer, isGroupAnswer, isAnonymous);
    }

    public void setIcon(final int iconResId, final ImageView icon) {
        answerSectionView.loadIcon(iconResId, icon);
    }

    public void showBody() {
        bodyView.setVisibility(View.VISIBLE);
    }

    public void showCallToAction() {
        callToActionView.setVisibility(View.VISIBLE);
    }

    public AnswerT getAnswer() {
        return answerSectionView.getAnswer();
    }

    public View getBodyContent() {
        return bodyView.getBodyContent();
    }

    public CharSequence getCallToAction() {
        return callToActionView.getCallToAction();
    }

    public Drawable getImage() {
        return imageView.getImage();
    }

    public ImageView getImageView() {
        return imageView.getImageView();
    }

    public AnswerT getSelectedAnswer() {
        return answerSectionView.getSelectedAnswer();
    }

    public void resetAnswer() {
        answerSectionView.clearAnswer();
    }

    public void setImageDrawable(Drawable imageDrawable) {
        imageView.setImage(imageDrawable);
    }

    public void showImagePlaceholder() {
        imageView.showLoading();
    }

    public void hideImagePlaceholder() {
        imageView.hideLoader();
    }

    public void showImage() {
        imageView.setVisibility(View.VISIBLE);
    }

    public void setInputEnabled(boolean isEnabled) {
        answerSectionView.setInputEnabled(isEnabled);
    }

    public void restoreAnswer(@NonNull AnswerT previousAnswer, boolean shouldSubmit) {
        answerSectionView.restoreAnswer(previousAnswer, shouldSubmit);
    }

    public void setReadOnly(boolean isReadOnly) {
        answerSectionView.setReadOnly(isReadOnly);
    }

    public void setAnswer(AnswerT answer) {
        answerSectionView.setAnswer(answer);
    }

    public void setAnswerChangedListener(AnswerChangeListener<AnswerT> changeListener) {
        answerSectionView.setAnswerChangedListener(changeListener);
    }

    public void setAnswerFeedback(AnswerResponse<AnswerT> answerResponse) {
        answerSectionView.setAnswerFeedback(answerResponse);
    }

    public void setAnswerSubmissionEnabled(boolean isEnabled) {
        answerSectionView.setAnswerSubmissionEnabled(isEnabled);
    }

    public void setBodyContent(View bodyContentView) {
        bodyView.setBodyContent(bodyContentView);
    }

    public void setCallToAction(CharSequence callToAction) {
        callToActionView.setCallToAction(callToAction);
    }

    public void setCallToActionFontSize(float fontSize) {
        callToActionView.setCallToActionFontSize(fontSize);
    }

    public void setEditTextFocusChangeListener(FocusChangedListener setter) {
        answerSectionView.setEditTextFocusChangeListener(setter);
    }

    public void setImageClickListener(Executable imageClickListener) {
        imageView.setImageClickListener(imageClickListener);
    }

    public void setInputValidationMessage(@Nullable String message) {
        answerSectionView.setInputValidationMessage(message);
    }

    /**
     * In the base section this listener is wrapped into the EnterPressedHandler form, with null
     * passed on as null.
     */
    public void setOnEnterPressedListener(InputListeners.OnEnterPressedListener listener) {
        answerSectionView.setOnEnterPressedListener(listener);
    }

    public void setRetryButtonClickListener(Executable onRetryClick) {
        imageView.setRetryButtonClickListener(onRetryClick);
    }

    public void setSelectedAnswer(AnswerT selectedAnswer) {
        answerSectionView.setSelectedAnswer(selectedAnswer);
    }

    @Override
    public void showFeedback(AnswerResponse answerResponse) {
        answerSectionView.showFeedback(answerResponse);
    }

    @Override
    public void clearFeedback() {
        answerSectionView.clearFeedback();
    }

    @Override
    public void submitAnswer() {
        answerSectionView.submitAnswer();
    }

    /**
     * Clears the section's selection, targeting and feedback, before another answer is shown.
     */
    public void resetSelection() {
        answerSectionView.resetOptions();
    }

    /**
     * Drops the section's graded feedback, leaving the answer.
     */
    public void refresh() {
        answerSectionView.resetFeedback();
    }

    /**
     * Inserts the text (a symbol from the symbols panel) at the cursor of the focused input, in
     * place of its selection. Does nothing when no input of the question has focus.
     */
    public void insertSymbol(String text) {
        // findFocus returns null when nothing in this hierarchy has focus, and instanceof is false
        // for null, so that case and focused non-text views fall through.
        View focused = findFocus();
        if (focused instanceof EditText) {
            EditText input = (EditText) focused;
            // A selection bound of -1 (no cursor) is clamped to 0, so the text is then inserted at
            // the start.
            int start = Math.max(input.getSelectionStart(), 0);
            int end = Math.max(input.getSelectionEnd(), 0);
            // Selections made backwards have start after end, so min and max order them: start 5
            // and end 2 replace characters 2 to 5 with the text.
            input.getText().replace(Math.min(start, end), Math.max(start, end), text);
        }
    }

    /**
     * Reached directly through the AnswerSection interface and from the ContentViewFactory
     * overload below; either way the section receives the arguments unchanged.
     */
    @Override
    public void bindQuestion(Question question, boolean readOnly, int selectedIndex, ItemRenderer response) {
        // Raw cast so the untyped question can be passed through
        ((AnswerSection) answerSectionView).bindQuestion(question, readOnly, selectedIndex, response);
    }

    /** The question screen's name for the renderer (the app's renderers are ItemRenderers). */
    public void bindQuestion(Question question, boolean readOnly, int selectedIndex, ContentViewFactory response) {
        // The factory must also be an ItemRenderer; any other ContentViewFactory fails here with a
        // ClassCastException before the section is reached.
        bindQuestion(question, readOnly, selectedIndex, (ItemRenderer) response);
    }

    // region the inline question views' calls

    /**
     * The header (title, due date, attempts, submission status) that the inline question views
     * show above the question; made on first use, so the question screens, which have their own
     * header, get none.
     */
    private QuestionHeaderView header() {
        // Inserting at index 0 of the question layout's parent places the header above the
        // question, and the cast requires that parent to be a ViewGroup; caching the view means it
        // is added only once.
        if (headerView == null) {
            headerView = new QuestionHeaderView(getContext());
            ((ViewGroup) questionLayout.getParent()).addView(headerView, 0);
        }
        return headerView;
    }

    public void setUp() {
        showBody();
    }

    /** Binds the section as the question screen does (its choices and inputs editable), with the app's question renderer. */
    public void bind(QuestionT question, boolean isInline, int fontSizeSetting) {
        // Goes through the ContentViewFactory overload, so the renderer from the app component is
        // cast to ItemRenderer there; readOnly is always false on this path.
        bindQuestion(question, false, fontSizeSetting,
                ((com.belrelor.android.app.AppComponentImpl) com.belrelor.android.app.THApplication.getAppComponent()).getQuestionContentRenderer());
    }

    /**
     * Sets the drawable, hides the loader, then shows the image view, combining what the screens
     * do through setImageDrawable, hideImagePlaceholder and showImage.
     */
    public void showImage(Drawable image) {
        imageView.setImage(image);
        imageView.hideLoader();
        showImage();
    }

    public void showImageContainer() {
        showImage();
    }

    public void showImageProgress() {
        imageView.showLoading();
    }

    public void updateBodyLayout() {
        bodyView.requestLayout();
    }

    public void setTitle(CharSequence title) {
        header().setTitle(title);
    }

    public void setHeaderFontSize(int fontSizeSetting) {
        header().setHeaderFontSize(fontSizeSetting);
    }

    public void setDueDate(@Nullable CharSequence dueDate) {
        header().setDueDate(dueDate);
    }

    public void setDueDateColor(int color) {
        header().setDueDateColor(color);
    }

    public void setAttemptsLeft(@Nullable Integer attemptsLeft) {
        header().setAttemptsLeft(attemptsLeft);
    }

    public void setSubmittedAnswerFeedback(CorrectnessType correctnessType) {
        header().setSubmittedAnswerFeedback(correctnessType);
    }

    public void clearSubmittedAnswerFeedback() {
        header().setSubmittedAnswerFeedback(null);
    }

    /** The submission limit is the header's subheader (attempts left). */
    public void setReviewOptions(boolean showHints, boolean showExplanation, boolean showSubmissionLimit) {
        header().setShowSubheader(showSubmissionLimit);
    }

    public void enableAnswer() {
        setInputEnabled(true);
    }

    public void disableAnswer() {
        setInputEnabled(false);
    }

    public void setReviewMode(boolean reviewMode) {
        setReadOnly(reviewMode);
    }

    /**
     * True clears the section's answer through resetAnswer; false asks the section to hide the
     * correct answer instead.
     */
    public void setCorrectAnswerShown(boolean shown) {
        if (shown) {
            resetAnswer();
        } else {
            answerSectionView.hideCorrectAnswer();
        }
    }

    public void showAnswerSubmitted() {
        // Creates the header if needed and writes the success message into its submission status.
        header().setSubmissionStatus(getContext().getString(com.belrelor.android.app.R.string.answer_successfully_submitted));
    }

    @Override
    public void showSubmittedAnswer(Answer submittedAnswer, boolean showCorrectness) {
        // The cast is unchecked because of erasure, so an answer of another type is not rejected
        // here but only where the section uses it as AnswerT.
        answerSectionView.showSubmittedAnswer((AnswerT) submittedAnswer, showCorrectness);
    }

    public void onAnswerResponse(AnswerResponse<AnswerT> answerResponse) {
        // Same forwarding as showFeedback, with the typed response.
        answerSectionView.showFeedback(answerResponse);
    }

    public void clearAnswerFeedback() {
        // Goes through clearFeedback so both names reach the section's clearFeedback.
        clearFeedback();
    }

    public void refreshAnswer() {
        // In the base section this empties the answer being composed (clearAnswer2); it differs
        // from refresh, which drops graded feedback.
        answerSectionView.refreshAnswer();
    }

    // endregion
}
