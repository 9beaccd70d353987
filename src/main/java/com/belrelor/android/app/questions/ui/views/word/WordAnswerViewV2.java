/*
 * Shows one free-text answer row: a rich-text input inside a TextInputLayout, a feedback icon, a
 * feedback caption and a coloured container. answerFeedback drives refreshFeedbackState, which
 * picks one apply*State method. Each of those rewrites the field itself, restyles the box, icon
 * and caption, and keeps the caller's TextWatcher off the input until it has finished. setEnabled
 * switches the input between the active and paused hints. setAnswer brings an answer in, through
 * an optional ItemRenderer, and getAnswer returns it as HTML. Focus changes and editor actions are
 * forwarded to listeners the caller sets.
 */
package com.belrelor.android.app.questions.ui.views.word;

import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;

import com.fullstory.FS;
import com.google.android.material.textfield.TextInputLayout;
import com.belrelor.android.app.questions.models.word.WordAnswer;
import com.belrelor.android.app.questions.ui.text_styles.RichEditText;
import com.belrelor.android.app.questions.ui.views.AnswerFeedback;

import unnamed.LayoutIds;
import unnamed.DimenIds;
import unnamed.DrawableResources;
import unnamed.EnterPressedAdapter;
import unnamed.InputListeners;
import unnamed.StringIds;
import unnamed.FeatureFlagService;
import unnamed.ItemRenderer;
import unnamed.AppViewIds;
import unnamed.AttrRes;
import unnamed.ColorRes;
import unnamed.AnswerFeedbackViews;
import unnamed.ThemeAttributeResolver;

public class WordAnswerViewV2 extends LinearLayout {
    /**
     * showCorrectAnswerOnly gives the input this fixed id.
     */
    private static final int ANSWER_INPUT_ID = AppViewIds.word_answer_option_input;

    private AnswerFeedback answerFeedback;

    private RichEditText answerInput;
    private ImageView feedbackImage;
    private TextView yourAnswerText;

    private RelativeLayout container;
    private TextInputLayout inputLayout;
    private TextWatcher textWatcher;
    private InputListeners.OnEnterPressedListener enterPressedListener;
    private FeatureFlagService styleProvider;
    private ItemRenderer answerRenderer;
    private FocusListener focusListener;
    private boolean enabled;
    /**
     * Passed to the caption builder in each apply*State. setReadOnly does not restyle, so a change
     * takes effect at the next state application.
     */
    private boolean readOnly = false;

    public WordAnswerViewV2(Context context) {
        super(context);
        init(context, null, null);
    }

    /**
     * setAnswer uses answerRenderer. The one-argument constructor passes null, so the answer text
     * is then set directly.
     */
    public WordAnswerViewV2(Context context, FeatureFlagService styleProvider, ItemRenderer answerRenderer) {
        super(context);
        init(context, styleProvider, answerRenderer);
    }


    /**
     * Forwards focus gained and lost to focusListener, which is read at event time, so it may be
     * set after binding. With no listener set, the event is dropped.
     */
    private void bindFocusListener() {
        answerInput.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean focused) {
                if (focused) {
                    if (focusListener != null) {
                        focusListener.onFocusGained(WordAnswerViewV2.this);
                    }
                } else {
                    if (focusListener != null) {
                        focusListener.onFocusLost(WordAnswerViewV2.this);
                    }
                }
            }
        });
    }

    /**
     * Removing the watcher first stops the same watcher from being registered twice when attach
     * runs repeatedly. Nothing is added while textWatcher is null.
     */
    private void attachTextWatcher() {
        detachTextWatcher();
        if (textWatcher != null) {
            answerInput.addTextChangedListener(textWatcher);
        }
    }

    private void detachTextWatcher() {
        answerInput.removeTextChangedListener(textWatcher);
    }

    private void init(@NonNull Context context, FeatureFlagService styleProvider, ItemRenderer answerRenderer) {
        this.styleProvider = styleProvider;
        this.answerRenderer = answerRenderer;

        setOrientation(LinearLayout.HORIZONTAL);

        LayoutInflater.from(context).inflate(LayoutIds.view_word_answer_section_v2, this, true);

        inputLayout = findViewById(AppViewIds.word_answer_section_answer_input_layout);
        answerInput = findViewById(AppViewIds.word_answer_section_answer_input);
        feedbackImage = findViewById(AppViewIds.word_answer_section_feedback_image);
        yourAnswerText = findViewById(AppViewIds.word_question_your_answer_text);
        container = findViewById(AppViewIds.word_answer_container_relative_layout);
        // In init, applyNoneState runs, then refreshFeedbackState applies NONE again, so the row
        // starts in the NONE style. No watcher exists yet, so nothing is attached.
        enabled = super.isEnabled();
        answerFeedback = AnswerFeedback.NONE;
        applyNoneState();
        refreshFeedbackState();
        bindFocusListener();
    }

    /**
     * Each apply method also writes answerFeedback, so the field matches the drawn state even when
     * one is called directly.
     */
    private void refreshFeedbackState() {
        switch (answerFeedback) {
            case CORRECT:
                applyCorrectState();
                break;
            case INCORRECT:
                applyIncorrectState();
                break;
            case SUBMITTED:
                applySubmittedState();
                break;
            case SHOW_CORRECT:
                applyShowCorrectState();
                break;
            case NONE:
            default:
                applyNoneState();
        }
    }

    /**
     * Sets a positive border and stroke, shows the check icon with its content description, and
     * builds the caption using readOnly.
     */
    private void applyCorrectState() {
        answerFeedback = AnswerFeedback.CORRECT;
        detachTextWatcher();
        container.setBackgroundResource(DrawableResources.question_feedback_background_correct);
        inputLayout.setBoxStrokeColor(ThemeAttributeResolver.resolveThemeAttribute(getContext(), ColorRes.colorPositive));
        @ColorInt int correctColor = ThemeAttributeResolver.resolveThemeAttribute(getContext(), ColorRes.colorPositive);
        inputLayout.setBoxStrokeColor(correctColor);
        FS.Resources_setImageResource(feedbackImage, DrawableResources.ic_correct_test);
        feedbackImage.setContentDescription(getContext().getString(StringIds.correct_answer_icon));
        feedbackImage.setVisibility(VISIBLE);
        AnswerFeedbackViews.updateFeedbackText(answerFeedback, yourAnswerText, readOnly);
        attachTextWatcher();
    }

    /**
     * Shows the paused hint and disables only the inner input. The row's own enabled field is
     * handled by setEnabled.
     */
    private void applyPausedState() {
        detachTextWatcher();
        inputLayout.setHint(StringIds.question_hint_paused);
        answerInput.setEnabled(false);
        attachTextWatcher();
    }

    private void applyActiveState() {
        detachTextWatcher();
        inputLayout.setHint(StringIds.question_hint_your_answer);
        answerInput.setEnabled(true);
        attachTextWatcher();
    }

    /**
     * Also restores the your-answer hint, replacing a paused hint or the single-space hint that
     * the show-correct state leaves.
     */
    private void applyIncorrectState() {
        answerFeedback = AnswerFeedback.INCORRECT;
        detachTextWatcher();
        container.setBackgroundResource(DrawableResources.question_feedback_background_incorrect);
        @ColorInt int incorrectColor = ThemeAttributeResolver.resolveThemeAttribute(getContext(), ColorRes.colorNegative);
        inputLayout.setBoxStrokeColor(incorrectColor);
        FS.Resources_setImageResource(feedbackImage, DrawableResources.ic_incorrect_test);
        feedbackImage.setContentDescription(getContext().getString(StringIds.incorrect_answer_icon));
        feedbackImage.setVisibility(VISIBLE);
        inputLayout.setHint(getContext().getString(StringIds.question_hint_your_answer));
        AnswerFeedbackViews.updateFeedbackText(answerFeedback, yourAnswerText, readOnly);
        attachTextWatcher();
    }

    /**
     * Hides the icon, clears the container colour and uses a primary stroke. It leaves the hint as
     * it was last set.
     */
    private void applyNoneState() {
        answerFeedback = AnswerFeedback.NONE;
        detachTextWatcher();
        container.setBackgroundColor(Color.TRANSPARENT);
        @ColorInt int defaultColor = ThemeAttributeResolver.resolveThemeAttribute(getContext(), AttrRes.colorPrimary);
        inputLayout.setBoxStrokeColor(defaultColor);
        feedbackImage.setVisibility(GONE);
        AnswerFeedbackViews.updateFeedbackText(answerFeedback, yourAnswerText, readOnly);
        attachTextWatcher();
    }

    /**
     * The hint is set to a single space, so no hint text shows over the revealed answer.
     */
    private void applyShowCorrectState() {
        answerFeedback = AnswerFeedback.SHOW_CORRECT;
        detachTextWatcher();
        container.setBackgroundResource(DrawableResources.question_feedback_background_correct);
        inputLayout.setBoxStrokeColor(ThemeAttributeResolver.resolveThemeAttribute(getContext(), ColorRes.colorPositive));
        @ColorInt int correctColor = ThemeAttributeResolver.resolveThemeAttribute(getContext(), ColorRes.colorPositive);
        inputLayout.setBoxStrokeColor(correctColor);
        FS.Resources_setImageResource(feedbackImage, DrawableResources.ic_correct_test);
        feedbackImage.setContentDescription(getContext().getString(StringIds.correct_answer_icon));
        inputLayout.setHint(" ");
        feedbackImage.setVisibility(VISIBLE);
        AnswerFeedbackViews.updateFeedbackText(answerFeedback, yourAnswerText, readOnly);
        attachTextWatcher();
    }

    private void applySubmittedState() {
        answerFeedback = AnswerFeedback.SUBMITTED;
        detachTextWatcher();
        container.setBackgroundResource(DrawableResources.question_feedback_background_submitted);
        inputLayout.setBoxStrokeColor(ThemeAttributeResolver.resolveThemeAttribute(getContext(), AttrRes.colorOutline));
        FS.Resources_setImageResource(feedbackImage, DrawableResources.ic_paper_plane);
        feedbackImage.setContentDescription(getContext().getString(StringIds.submitted_icon));
        feedbackImage.setVisibility(VISIBLE);
        AnswerFeedbackViews.updateFeedbackText(answerFeedback, yourAnswerText, readOnly);
        attachTextWatcher();
    }

    public void setEditableContent(Editable editable) {
        answerInput.applyStylesBeforeCursor(editable);
    }

    public void setSelection(int start, int end) {
        answerInput.refreshSelectionState(start, end);
    }

    /**
     * Returns null rather than an empty answer when the input's HTML is empty.
     */
    public WordAnswer getAnswer() {
        String answerHtml = answerInput.getTextHTML();
        return answerHtml.isEmpty() ? null : new WordAnswer(answerHtml);
    }

    public RichEditText getAnswerEditText() {
        return answerInput;
    }

    public AnswerFeedback getAnswerFeedback() {
        return answerFeedback;
    }

    /**
     * Focus, keys and readOnly are all settled before SHOW_CORRECT is applied. Because the caption
     * is built during that call, it uses readOnly true. The input also gets the fixed id
     * ANSWER_INPUT_ID. The row stays GONE until the answer section shows it.
     */
    public void showCorrectAnswerOnly() {
        setVisibility(GONE);
        getAnswerEditText().setFocusable(false);
        getAnswerEditText().setId(ANSWER_INPUT_ID);
        getAnswerEditText().setKeyListener(null);
        setReadOnly(true);
        setAnswerFeedback(AnswerFeedback.SHOW_CORRECT);
    }

    public void showError(String error) {
        inputLayout.setError(error);
    }

    @Override
    public boolean isEnabled() {
        return enabled;
    }

    // 2 binds the subscript button, 3 the superscript button
    public void bindScriptButton(int scriptType, ImageView button) {
        switch (scriptType) {
            case 3:
                answerInput.setSuperscriptButton(button);
                break;
            case 2:
                answerInput.setSubscriptButton(button);
                break;
        }
    }

    /**
     * true selects the send action, labelled with the submit string. false selects the done
     * action. The same raw input type is set in both cases.
     */
    public void configureImeOptions(boolean inputListener) {
        answerInput.setRawInputType(524433);
        if (inputListener) {
            answerInput.setImeActionLabel(getResources().getString(StringIds.submit), EditorInfo.IME_ACTION_SEND);
            answerInput.setImeOptions(EditorInfo.IME_ACTION_SEND);
        } else {
            answerInput.setImeOptions(EditorInfo.IME_ACTION_DONE);
        }
    }

    public void setReadOnly(boolean readOnly) {
        this.readOnly = readOnly;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The fixed height goes in with UNSPECIFIED mode, so it is only a hint and the parent's
        // height limit is not passed on.
        int fixedHeightPx = getResources().getDimensionPixelSize(DimenIds.multiple_choice_option_height);
        int fixedHeightSpec = MeasureSpec.makeMeasureSpec(fixedHeightPx, MeasureSpec.UNSPECIFIED);
        super.onMeasure(widthMeasureSpec, fixedHeightSpec);
    }

    /**
     * The watcher is detached while text is set, so a loaded answer does not reach it as an edit.
     * null clears the input. The renderer path builds a view and copies its text, so the renderer
     * must return a TextView.
     */
    public void setAnswer(WordAnswer wordAnswer) {
        detachTextWatcher();
        if (wordAnswer == null) {
            answerInput.setText("");
        } else if (answerRenderer != null) {
            TextView answerTextView = (TextView) answerRenderer.createView(getContext(), wordAnswer.getAnswer());
            answerInput.setText(answerTextView.getText());
        } else answerInput.setText(wordAnswer.getAnswer());
        attachTextWatcher();
    }

    /**
     * Equal feedback returns early, so no apply*State runs.
     */
    public void setAnswerFeedback(AnswerFeedback answerFeedback) {
        if (this.answerFeedback == answerFeedback) {
            return;
        }

        this.answerFeedback = answerFeedback;
        refreshFeedbackState();
    }

    public void setAnswerTextSize(float size) {
        answerInput.setTextSize(size);
    }

    public void setCellChangedListener(FocusListener focusListener) {
        this.focusListener = focusListener;
    }

    /**
     * The active or paused hint is applied on every call; the feedback restyle runs only on a
     * change. Example: while enabled, setEnabled(false) applies paused and refreshes. A second
     * setEnabled(false) applies paused again and returns. Because the refresh runs after, the
     * INCORRECT and SHOW_CORRECT hints replace the paused hint.
     */
    @Override
    public void setEnabled(boolean enableOption) {
        if (enableOption) {
            applyActiveState();
        } else {
            applyPausedState();
        }
        if (this.enabled == enableOption) {
            return;
        }
        this.enabled = enableOption;
        refreshFeedbackState();
    }

    /**
     * The callback is kept and wrapped in EnterPressedAdapter, which receives the input's editor
     * actions.
     */
    public void setOnEnterPressedListener(InputListeners.OnEnterPressedListener enterPressedListener) {
        this.enterPressedListener = enterPressedListener;
        answerInput.setOnEditorActionListener(new EnterPressedAdapter(enterPressedListener));
    }

    /**
     * Detaches the previous watcher, then removes the new one in case it is already registered,
     * then adds it, so it is registered once.
     */
    public void setTextChangedWatcher(TextWatcher watcher) {
        detachTextWatcher();
        textWatcher = watcher;
        answerInput.removeTextChangedListener(watcher);
        answerInput.addTextChangedListener(textWatcher);
    }

    /**
     * Both callbacks receive the row itself, so one listener can serve several rows.
     */
    public interface FocusListener {
        void onFocusGained(WordAnswerViewV2 wordAnswerViewV2);

        void onFocusLost(WordAnswerViewV2 wordAnswerViewV2);
    }
}
