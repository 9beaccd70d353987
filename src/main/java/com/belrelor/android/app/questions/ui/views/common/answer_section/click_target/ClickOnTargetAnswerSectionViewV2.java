/*
 * Shows a question image on which the user places targets, with the actual placement done in a
 * TargetInputDialogFragment found in the host activity's fragment manager under a per-question
 * tag. attachHost must run before bind, because loadImage returns without loading while activity
 * or requestManager is null. Tapping the image opens or creates the dialog, and
 * showInputDialog(false) pushes the current bitmap, targets, enabled flags, submit text and
 * listener into a dialog that already exists. The dialog reports placed targets back through
 * targetResultListener, which stores them in answer, mirrors them on imageView and notifies
 * answerChangedListener. Grading results are kept in feedback and shown as a border color on the
 * image plus the shared feedback layout.
 */
package com.belrelor.android.app.questions.ui.views.common.answer_section.click_target;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.view.AccessibilityDelegateCompat;
import androidx.core.view.ViewCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.bumptech.glide.Glide;
import com.belrelor.android.app.questions.models.Question;
import com.belrelor.android.app.questions.models.click_on_target.ClickOnTargetAnswer;
import com.belrelor.android.app.questions.models.click_on_target.ClickOnTargetQuestion;
import com.belrelor.android.app.questions.models.click_on_target.ClickTarget;
import com.belrelor.android.app.questions.ui.InlineQuestionFontSizeUtils;
import com.belrelor.android.app.questions.ui.InlineQuestionFontSizeUtils.Companion.QuestionComponent;
import com.belrelor.android.app.questions.ui.views.AnswerFeedback;
import com.belrelor.android.app.questions.ui.views.AnswerSectionView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;

import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;
import unnamed.AnswerChangeListener;
import unnamed.AnswerFeedbackViews;
import unnamed.AnswerResponse;
import unnamed.AttrRes;
import unnamed.ColorRes;
import unnamed.ContentViewFactory;
import unnamed.DimenIds;
import unnamed.DrawableResources;
import unnamed.EnterPressedHandler;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import unnamed.LayoutIds;
import unnamed.QuestionFeedback;
import unnamed.AppViewIds;
import unnamed.StringIds;
import unnamed.ThemeAttributeResolver;

public class ClickOnTargetAnswerSectionViewV2 extends AnswerSectionView<ClickOnTargetQuestion, ClickOnTargetAnswer> {

    private ClickOnTargetQuestion     question;
    private ClickOnTargetAnswer       answer;
    /**
     * Last feedback state shown; every show*Feedback method returns early when it already matches.
     * It starts null, so the showNoFeedback call in initViews always applies the first border.
     */
    private AnswerFeedback            feedback;

    /**
     * Loaded question image, handed to the dialog as initial data; null until Glide delivers it.
     */
    private Bitmap                    bitmap;

    private View                      loadingView;
    private ClickOnTargetImageView    imageView;
    private TextView label;
    @Nullable
    private FragmentActivity          activity;
    private Glide                     requestManager;
    @Nullable
    private LinearLayout              failureLayout;

    /**
     * imageEnabled and dialogEnabled are cached so that a dialog found or created later by
     * showInputDialog gets the same enabled state as the image.
     */
    private boolean                   imageEnabled   = true;
    private boolean                   dialogEnabled  = true;
    /**
     * Passed to the dialog on every showInputDialog call; null until setSubmitButtonText is
     * called.
     */
    private String                    submitButtonText;

    @Nullable
    private AnswerChangeListener<ClickOnTargetAnswer> answerChangedListener;
    @Nullable
    private EnterPressedHandler.Listener              enterPressedListener;

    private TextView                  yourAnswerText;
    private LinearLayout              yourAnswerContainer;
    private ImageView                 feedbackImage;

    /**
     * Set only by setReadOnly and passed to updateFeedbackLayout the next time the feedback state
     * changes.
     */
    private boolean showingFeedback = false;


    /**
     * Every constructor inflates and wires the child views through initViews.
     */
    public ClickOnTargetAnswerSectionViewV2(Context context) {
        super(context);
        initViews(context);
    }

    public ClickOnTargetAnswerSectionViewV2(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public ClickOnTargetAnswerSectionViewV2(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    @Override
    public void bind(
        @NonNull final ClickOnTargetQuestion question,
        boolean readOnly,
        final int fontSize,
        @Nullable final ContentViewFactory contentViewFactory
    ) {
        this.question = question;
        // Loads nothing unless attachHost has already supplied an activity and request manager.
        loadImage(question.getAnswerDetails().getImageUrl().toString());
        // false means an existing dialog for this question is refreshed but no new one is created.
        showInputDialog(false);
        label.setTextSize(InlineQuestionFontSizeUtils.Companion.getFontSize(fontSize, QuestionComponent.ANSWER_SECTION));
        // The label text is formatted with the number of targets the question expects.
        label.setText(getResources().getString(StringIds.click_target_image_label, question.getAnswerDetails().getTargetCount()));
    }

    @Override
    public void setAnswerSubmissionEnabled(boolean enabled) {
        // Compares with the View's own enabled flag, so the image and dialog are only toggled on
        // an actual change.
        if (isEnabled() == enabled) {
            return;
        }
        setEnabled(enabled);
        if (enabled) {
            enableSubmission();
        }
        else {
            disableSubmission();
        }
    }

    @Override
    public void setReadOnly(boolean readOnly) {
        // Only records the flag; the feedback layout picks it up on the next feedback change, and
        // input stays enabled.
        showingFeedback = readOnly;
    }

    public void setSubmitButtonText(String text) {
        submitButtonText = text;
    }

    @Override
    public void setOnEnterPressedListener(EnterPressedHandler.Listener listener) {
        enterPressedListener = listener;
    }

    @Override
    public void setAnswerChangedListener(AnswerChangeListener<ClickOnTargetAnswer> listener) {
        answerChangedListener = listener;
    }

    @Override
    public ClickOnTargetAnswer getAnswer() {
        return getAnswerInternal();
    }

    @Override
    public ClickOnTargetAnswer getSelectedAnswer() {
        return getAnswerInternal();
    }

    @Override
    public void setAnswer(ClickOnTargetAnswer answer) {
        ClickOnTargetAnswer currentAnswer = getAnswerInternal();
        // Compares through getAnswerInternal, so a stored answer with no targets counts as null.
        // Example: with an empty-target answer stored, setAnswer(null) sees null against null and
        // changes nothing.
        if (currentAnswer != answer && (currentAnswer == null || !currentAnswer.equals(answer))) {
            this.answer = answer;
            setAnswerInternal(answer);
        }
    }

    @Override
    public void setSelectedAnswer(ClickOnTargetAnswer answer) {
        ClickOnTargetAnswer currentAnswer = getAnswerInternal();
        // Same rule as setAnswer: skipped when the new answer is the same object or equal to the
        // current one.
        if (currentAnswer != answer && (currentAnswer == null || !currentAnswer.equals(answer))) {
            this.answer = answer;
            setAnswerInternal(answer);
        }
    }

    @Override
    public void setAnswerFeedback(AnswerResponse<ClickOnTargetAnswer> feedbackResponse) {
        // Nothing is shown while no answer is stored. A null response shows the neutral SUBMITTED
        // state instead of a grade.
        if (answer == null) {
            return;
        }
        if (feedbackResponse == null) {
            showSubmittedFeedback();
        }
        else {
            showFeedback(feedbackResponse);
        }
    }

    @Override
    public void showFeedback(
        @NonNull AnswerResponse<ClickOnTargetAnswer> answerResponse
    ) {
        // With no targets placed, the answer is shown as incorrect whatever the response says.
        if (getAnswerInternal() == null) {
            showIncorrectFeedback();
            return;
        }
        final QuestionFeedback questionFeedback = answerResponse.getFeedback();
        if (questionFeedback == null) {
            return;
        }
        // PARTIALLY_CORRECT gets the same display as CORRECT; any other correctness type leaves
        // the current feedback as it is.
        switch (questionFeedback.getCorrectnessType()) {
            case CORRECT:
            case PARTIALLY_CORRECT:
                showCorrectFeedback();
                break;
            case INCORRECT:
                showIncorrectFeedback();
                break;
        }
    }

    @Override
    public void resetAnswer() {
        // Clears the stored answer and removes the drawn targets from the image and from a resumed
        // dialog.
        answer = null;
        setAnswerInternal(null);
    }

    @Override
    public void clearAnswer() {
        if (question == null) {
            return;
        }

        // Instead of emptying anything, this draws the question's correct answer on the image and
        // dialog and shows the SHOW_CORRECT state; the answer field is not changed. Returns
        // quietly when there is no question or no correct answer.
        final Set<ClickOnTargetAnswer> correctAnswers = question.getAnswerDetails().getCorrectAnswers();

        if (correctAnswers.isEmpty()) {
            return;
        }
        // Takes whichever element the set's iteration order yields first.
        setAnswerInternal(correctAnswers.toArray(new ClickOnTargetAnswer[correctAnswers.size()])[0]);
        showSubmittedFeedbackShown();
    }

    @Override
    public void resetFeedback() {
        showNoFeedback();
    }

    public void attachHost(@NonNull FragmentActivity activity, Glide requestManager) {
        // Re-syncs a dialog with this question's tag if the fragment manager already holds one.
        this.activity = activity;
        this.requestManager = requestManager;
        showInputDialog(false);
    }

    private void disableSubmission() {
        // Disabling also switches the drawn targets to the disabled fill color and turns off both
        // target editing and submit in the dialog.
        imageEnabled = false;
        imageView.setEnabled(false);
        setDialogEnabled(false);
    }

    private void enableSubmission() {
        imageEnabled = true;
        imageView.setEnabled(true);
        setDialogEnabled(true);
    }

    /**
     * When addToBackStack is true, an activity is attached and no dialog with this question's tag
     * exists, a new dialog is created and shown; in all other cases only an existing dialog is
     * updated.
     */
    private void showInputDialog(boolean addToBackStack) {
        TargetInputDialogFragment targetInputDialogFragment = getTargetInputDialogFragment();
        boolean showFragmentNow = false;
        if (targetInputDialogFragment == null && activity != null && addToBackStack) {
            showFragmentNow = true;
            targetInputDialogFragment = TargetInputDialogFragment.newInstance();
        }

        if (targetInputDialogFragment != null) {
            // Initial data needs both the bitmap and the question; before the image loads the
            // dialog gets only the flags, text and listener.
            if (bitmap != null && question != null) {
                targetInputDialogFragment.setInitialData(bitmap, getTargetsOf(answer), question.getAnswerDetails().getTargetCount(), getContext().getString(StringIds.nondescript_image));
            }

            targetInputDialogFragment.setTargetsEnabled(imageEnabled);
            targetInputDialogFragment.setSubmitEnabled(dialogEnabled);
            targetInputDialogFragment.setSubmitText(submitButtonText);
            // The listener is set again on every call so a dialog the fragment manager kept still
            // reports to this view.
            targetInputDialogFragment.setListener(targetResultListener);
        }

        if (showFragmentNow) {
            targetInputDialogFragment.show(activity.getSupportFragmentManager(), getTargetInputDialogFragmentTag());
            if (getContext() != null) {
                // Announces the opened placement screen for accessibility users, and only for a
                // newly shown dialog.
                announceForAccessibility(getContext().getString(StringIds.cot_target_placement_screen_opened));
            }
        }
    }

    private void loadImage(String url) {
        // Both host references are required even though the request is built from the activity
        // alone.
        if (activity == null || requestManager == null) {
            return;
        }
        Glide.with(activity).asBitmap().load(url).into(
            new CustomTarget<Bitmap>() {
                @Override
                public void onResourceReady(
                    @NonNull Bitmap resource,
                    @Nullable Transition<? super Bitmap> transition
                ) {
                    // Once the bitmap is stored, showInputDialog(false) gives an already open
                    // dialog the image it had no data for.
                    showImage();
                    bitmap = resource;
                    imageView.setImageBitmap(resource);
                    showInputDialog(false);
                }

                @Override
                public void onLoadStarted(@Nullable Drawable placeholder) {
                    showLoading();
                }


                @Override
                public void onLoadCleared(@Nullable Drawable errorDrawable) {
                    showImage();
                }

                @Override
                public void onLoadFailed(Drawable placeholder) {
                    // A failed load hides the image and shows the failure layout, whose retry
                    // button calls loadImage again.
                    showImage();
                    showFailure();
                }
            }
        );
    }

    /**
     * showLoading, showImage and showFailure each leave exactly one of the loading view, image and
     * failure layout visible.
     */
    private void showLoading() {
        loadingView.setVisibility(View.VISIBLE);
        imageView.setVisibility(View.INVISIBLE);
        failureLayout.setVisibility(View.GONE);
    }

    /*package*/ void showImage() {
        loadingView.setVisibility(View.INVISIBLE);
        imageView.setVisibility(View.VISIBLE);
        failureLayout.setVisibility(View.GONE);
    }

    private void showFailure() {
        loadingView.setVisibility(View.INVISIBLE);
        imageView.setVisibility(View.INVISIBLE);
        failureLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Updates only what is displayed, never the answer field. A dialog that is not resumed is
     * skipped and receives targets through setInitialData when showInputDialog runs again.
     */
    private void setAnswerInternal(@Nullable ClickOnTargetAnswer answer) {
        final Set<ClickTarget> targets = getTargetsOf(answer);
        List<ClickTarget> list = new ArrayList<>(targets);
        imageView.setTargets(list);

        TargetInputDialogFragment dialogFragment = getTargetInputDialogFragment();
        if (dialogFragment != null && dialogFragment.isResumed()) {
            dialogFragment.setTargets(targets);
        }
    }

    @NonNull
    private Set<ClickTarget> getTargetsOf(ClickOnTargetAnswer answer) {
        // Maps a null answer to an empty set so callers never handle null.
        return answer != null ? answer.getTargets() : Collections.emptySet();
    }

    private void setDialogEnabled(boolean enabled) {
        TargetInputDialogFragment targetInputDialogFragment = getTargetInputDialogFragment();
        // The flag is stored before the dialog check so a dialog created later still reads the
        // right value.
        dialogEnabled = enabled;
        if (targetInputDialogFragment != null) {
            targetInputDialogFragment.setTargetsEnabled(enabled);
            targetInputDialogFragment.setSubmitEnabled(enabled);
        }
    }

    /**
     * Only fetches the target input fragment from {@link #activity} if present.
     */
    @Nullable
    private TargetInputDialogFragment getTargetInputDialogFragment() {
        if (activity != null) {
            final Fragment fragment = activity.getSupportFragmentManager().findFragmentByTag(getTargetInputDialogFragmentTag());
            if (fragment instanceof TargetInputDialogFragment) {
                return (TargetInputDialogFragment)fragment;
            }
        }
        return null;
    }

    private String getTargetInputDialogFragmentTag() {
        // One tag per question keeps dialogs of different questions apart, e.g. question id 42
        // gives "target-input-dialog-tag-42"; without a question the fixed suffix
        // "null-question-id" is used.
        return "target-input-dialog-tag-" + (question != null ? question.getId() : "null-question-id");
    }

    /**
     * Each feedback method follows one pattern: skip if already shown, store the state, color the
     * image border, then update the shared feedback layout. Colors are positive for correct,
     * negative for incorrect, surface variant for submitted, primary for shown-correct and outline
     * for none.
     */
    private void showCorrectFeedback() {
        if (feedback == AnswerFeedback.CORRECT) {
            return;
        }
        feedback = AnswerFeedback.CORRECT;
        setClickOnTargetImageViewBorder(ThemeAttributeResolver.resolveThemeAttribute(getContext(), ColorRes.colorPositive));
        AnswerFeedbackViews.updateFeedbackLayout(feedback, yourAnswerContainer, yourAnswerText, feedbackImage, showingFeedback);
    }

    private void showIncorrectFeedback() {
        if (feedback == AnswerFeedback.INCORRECT) {
            return;
        }
        feedback = AnswerFeedback.INCORRECT;
        setClickOnTargetImageViewBorder(ThemeAttributeResolver.resolveThemeAttribute(getContext(), ColorRes.colorNegative));
        AnswerFeedbackViews.updateFeedbackLayout(feedback, yourAnswerContainer, yourAnswerText, feedbackImage, showingFeedback);
    }

    private void showSubmittedFeedback() {
        if (feedback == AnswerFeedback.SUBMITTED) {
            return;
        }
        feedback = AnswerFeedback.SUBMITTED;
        setClickOnTargetImageViewBorder(ThemeAttributeResolver.resolveThemeAttribute(getContext(), ColorRes.colorSurfaceVariant));
        AnswerFeedbackViews.updateFeedbackLayout(feedback, yourAnswerContainer, yourAnswerText, feedbackImage, showingFeedback);
    }

    private void showSubmittedFeedbackShown() {
        if (feedback == AnswerFeedback.SHOW_CORRECT) {
            return;
        }
        feedback = AnswerFeedback.SHOW_CORRECT;
        setClickOnTargetImageViewBorder(ThemeAttributeResolver.resolveThemeAttribute(getContext(), AttrRes.colorPrimary));
        AnswerFeedbackViews.updateFeedbackLayout(feedback, yourAnswerContainer, yourAnswerText, feedbackImage, showingFeedback);
    }

    private void showNoFeedback() {
        if (feedback == AnswerFeedback.NONE) {
            return;
        }
        feedback = AnswerFeedback.NONE;
        setClickOnTargetImageViewBorder(ThemeAttributeResolver.resolveThemeAttribute(getContext(), AttrRes.colorOutline));
        AnswerFeedbackViews.updateFeedbackLayout(feedback, yourAnswerContainer, yourAnswerText, feedbackImage, showingFeedback);
    }

    private void setClickOnTargetImageViewBorder(int borderColor) {
        final int borderThickness = getResources().getDimensionPixelSize(DimenIds.thick_dash_stroke_width);

        // The background is reset from the resource on every call and then mutated, so the stroke
        // change does not alter other users of the same drawable. The cast requires that resource
        // to be a GradientDrawable.
        imageView.setBackgroundResource(DrawableResources.question_feedback_background_general_solid);
        // Set stroke
        final GradientDrawable background = (GradientDrawable)imageView.getBackground().mutate();
        background.setStroke(borderThickness, borderColor);
    }

    private final TargetInputDialogFragment.ResultListener targetResultListener = new TargetInputDialogFragment.ResultListener() {
        @Override
        public void onSubmit() {
            if (enterPressedListener != null) {
                // Submitting from the dialog is reported to the host as an Enter press.
                enterPressedListener.onEnterPressed();
            }
        }

        @Override
        public void onTargetsChanged(Set<ClickTarget> result) {
            // An empty result is stored as null rather than as an answer with no targets.
            // setAnswerFrom only writes the field, so the redraw and listener call below are done
            // here.
            setAnswerFrom(ClickOnTargetAnswerSectionViewV2.this, result.isEmpty() ? null : new ClickOnTargetAnswer(result));
            List<ClickTarget> list = new ArrayList<>(result);
            imageView.setTargets(list);
            if (answerChangedListener != null) {
                answerChangedListener.onAnswerChanged(getAnswerFrom(ClickOnTargetAnswerSectionViewV2.this));
            }
        }
    };

    private void initViews(Context context) {
        LayoutInflater.from(context).inflate(LayoutIds.view_click_target_answer_section_v2, this, true);
        loadingView = findViewById(AppViewIds.question_cot_image_loading);
        imageView = findViewById(AppViewIds.question_cot_image_touch);
        label = findViewById(AppViewIds.txt_click_target_img_label);
        final Button retryButton = findViewById(AppViewIds.question_cot_image_retry_button);
        failureLayout = findViewById(AppViewIds.question_cot_image_failure_layout);
        yourAnswerText = findViewById(AppViewIds.target_question_your_answer_text);
        yourAnswerContainer = findViewById(AppViewIds.your_answer_container);
        feedbackImage = findViewById(AppViewIds.target_question_feedback_image);
        ViewCompat.setAccessibilityDelegate(
            imageView, new AccessibilityDelegateCompat() {
                @Override
                public void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfoCompat info) {
                    super.onInitializeAccessibilityNodeInfo(host, info);
                    final Resources resources = host.getResources();
                    final String a11yText = resources.getString(StringIds.cot_open_target_placement_screen);
                    // Gives the image's click action a spoken label saying it opens the target
                    // placement screen.
                    info.addAction(new AccessibilityNodeInfoCompat.AccessibilityActionCompat(AccessibilityNodeInfoCompat.ACTION_CLICK, a11yText));
                }
            }
        );
        imageView.setOnClickListener(
            new OnClickListener() {
                @Override
                public void onClick(View v) {
                    showInputDialog(true);
                }
            }
        );
        retryButton.setOnClickListener(
            new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (getQuestionFrom(ClickOnTargetAnswerSectionViewV2.this) != null) {
                        loadImageFrom(ClickOnTargetAnswerSectionViewV2.this, getQuestionFrom(ClickOnTargetAnswerSectionViewV2.this).getAnswerDetails().getImageUrl().toString());
                    }
                }
            }
        );

        // Applies the initial outline border and layout state.
        showNoFeedback();
        showInputDialog(false);
    }

    @Nullable
    private ClickOnTargetAnswer getAnswerInternal() {
        // An answer whose target set is empty is treated as no answer.
        return (answer == null || answer.getTargets().isEmpty() ? null : answer);
    }

    /**
     * The static package-level accessors from here down let other classes in the package read and
     * write this view's private state without going through the public answer methods.
     */
    @Nullable
    /*package*/ static ClickOnTargetAnswer getAnswerFrom(ClickOnTargetAnswerSectionViewV2 obj) {
        return obj.answer;
    }

    @Nullable/*package*/ static AnswerChangeListener getFeedbackListenerFrom(ClickOnTargetAnswerSectionViewV2 obj) {
        return obj.answerChangedListener;
    }

    @NonNull/*package*/ static ClickOnTargetImageView getImageViewFrom(ClickOnTargetAnswerSectionViewV2 obj) {
        return obj.imageView;
    }

    @Nullable/*package*/ static EnterPressedHandler.Listener getEnterPressedListenerFrom(ClickOnTargetAnswerSectionViewV2 obj) {
        return obj.enterPressedListener;
    }

    @Nullable/*package*/ static ClickOnTargetQuestion getQuestionFrom(ClickOnTargetAnswerSectionViewV2 obj) {
        return obj.question;
    }

    /*package*/ static void setAnswerFrom(ClickOnTargetAnswerSectionViewV2 obj, @Nullable ClickOnTargetAnswer answer) {
        // Writes only the field; the image view, dialog and answer listener are left as they are.
        obj.answer = answer;
    }

    /*package*/ static void setBitmapFrom(ClickOnTargetAnswerSectionViewV2 obj, Bitmap bitmap) {
        // Stores the bitmap without putting it on the image view or the dialog.
        obj.bitmap = bitmap;
    }

    /*package*/ static void showInputDialogFrom(ClickOnTargetAnswerSectionViewV2 obj, boolean addToBackStack) {
        obj.showInputDialog(addToBackStack);
    }

    /*package*/ static void loadImageFrom(ClickOnTargetAnswerSectionViewV2 obj, String url) {
        obj.loadImage(url);
    }

    /*package*/ static void showLoadingFrom(ClickOnTargetAnswerSectionViewV2 obj) {
        obj.showLoading();
    }

    /*package*/ static void showFailureFrom(ClickOnTargetAnswerSectionViewV2 obj) {
        obj.showFailure();
    }
}
