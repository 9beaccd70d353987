/*
 * An Android answer area for numeric questions, built around one text field whose trimmed text is
 * the answer and whose surroundings show one feedback state at a time. A text watcher compares
 * each edit with the stored answer and reports real changes to the registered listener.
 * Programmatic text and feedback updates detach that watcher first and reattach it afterwards. The
 * feedback field records the state last drawn so each show method can skip repeat work.
 * bindQuestion must run before clearAnswer or hideCorrectAnswer can act, since both read the bound
 * question.
 */
package com.belrelor.android.app.questions.ui.views.common.answer_section.numeric;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.ColorInt;

import com.google.android.material.textfield.TextInputLayout;
import com.belrelor.android.app.questions.CorrectnessType;
import com.belrelor.android.app.questions.models.QuestionType;
import com.belrelor.android.app.questions.models.fill_in_the_blanks.BlankType;
import com.belrelor.android.app.questions.models.numeric.NumericAnswer;
import com.belrelor.android.app.questions.models.numeric.NumericQuestion;
import com.belrelor.android.app.questions.ui.InlineQuestionFontSizeUtils;
import com.belrelor.android.app.questions.ui.InlineQuestionFontSizeUtils.Companion.QuestionComponent;
import com.belrelor.android.app.questions.ui.views.AnswerFeedback;
import com.belrelor.android.app.questions.ui.views.AnswerSectionView;

import java.util.Set;

import unnamed.AttrRes;
import unnamed.ColorRes;
import unnamed.ItemRenderer;
import unnamed.DimenIds;
import unnamed.DrawableResources;
import unnamed.EnterPressedAdapter;
import unnamed.FocusChangedListener;
import unnamed.InputListeners;
import unnamed.QuestionFeedback;
import unnamed.SimpleTextWatcher;
import unnamed.AnswerChangeListener;
import unnamed.AnswerFeedbackViews;
import unnamed.AnswerResponse;
import unnamed.LayoutIds;
import unnamed.AppViewIds;
import unnamed.StringIds;
import unnamed.ThemeAttributeResolver;

public class NumericAnswerSectionViewV2 extends AnswerSectionView<NumericQuestion, NumericAnswer> {

    private RelativeLayout answerContainer;
    private TextInputLayout inputLayout;
    private EditText answerInput;
    private TextWatcher textWatcher;
    private ImageView feedbackImage;
    private TextView yourAnswerText;
    /**
     * Last answer seen, by the watcher or by setAnswer and the clear methods; the watcher compares
     * each new text against it to decide whether to notify.
     */
    private NumericAnswer answer;
    /**
     * Feedback state currently drawn; it starts null, so the first showNoFeedback call from
     * initView is not skipped by its guard.
     */
    private AnswerFeedback feedback;
    private AnswerChangeListener<NumericAnswer> answerChangedListener;
    private FocusChangedListener focusChangeListener;
    /**
     * Holds whatever flag setReadOnly receives and is passed unchanged to
     * AnswerFeedbackViews.updateFeedbackText by every show method.
     */
    private boolean interactive;
    private NumericQuestion question;

    public NumericAnswerSectionViewV2(Context context) {
        super(context);
        initView(context);
    }

    public NumericAnswerSectionViewV2(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public NumericAnswerSectionViewV2(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private NumericAnswer getAnswerInternal() {
        // Surrounding whitespace is dropped, so " 42 " yields an answer of "42" and an input of
        // only spaces counts as no answer (null).
        String trimmedAnswer = answerInput.getText().toString().trim();
        return trimmedAnswer.isEmpty() ? null : new NumericAnswer(trimmedAnswer);
    }

    private void setAnswerInternal(NumericAnswer answer) {
        // The watcher is off while the text is replaced, so this write never reaches
        // onAnswerChanged; callers that need the stored answer updated set it themselves first.
        answerInput.removeTextChangedListener(textWatcher);
        answerInput.setText(answer == null ? "" : answer.getAnswer());
        answerInput.addTextChangedListener(textWatcher);
    }

    @Override
    public void clearAnswer() {
        if (question == null) {
            return;
        }
        // Fills the field with a correct answer rather than emptying it; nothing happens with no
        // bound question or an empty set of correct answers.
        Set<NumericAnswer> correctAnswers = question.getAnswerDetails().getCorrectAnswers();
        if (correctAnswers.isEmpty()) {
            return;
        }
        // Takes the first element in the set's iteration order, so with several correct answers
        // which one appears depends on the set implementation.
        answer = correctAnswers.toArray(new NumericAnswer[correctAnswers.size()])[0];
        setAnswerInternal(answer);
        showCorrectAnswerFeedback();
        clearHelperText();
    }

    @Override
    public void clearAnswer4() {
        // Empties the field without notifying the listener, since setAnswerInternal detaches the
        // watcher.
        answer = null;
        setAnswerInternal(answer);
    }


    @Override
    public NumericAnswer getAnswer() {
        return getAnswerInternal();
    }

    @Override
    public NumericAnswer getSelectedAnswer() {
        return getAnswerInternal();
    }

    @Override
    public void setInputEnabled(boolean isOnClassroom) {
        // Each call sets a plain text keyboard without suggestions; the flag only chooses the
        // action key: a send key labelled with the submit string, or done.
        answerInput.setRawInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
        if (isOnClassroom) {
            answerInput.setImeActionLabel(getResources().getString(StringIds.submit), EditorInfo.IME_ACTION_SEND);
            answerInput.setImeOptions(EditorInfo.IME_ACTION_SEND);
        } else {
            answerInput.setImeOptions(EditorInfo.IME_ACTION_DONE);
        }
    }

    @Override
    public void setReadOnly(boolean isReadOnly) {
        this.interactive = isReadOnly;
    }

    @Override
    public void setAnswer(NumericAnswer answer) {
        NumericAnswer currentAnswer = getAnswerInternal();
        // Skips when nothing differs: same reference, including both null, or both non-null with
        // equal strings, e.g. field "42" and a new answer "42". Only then are the field and stored
        // answer replaced, silently.
        if (currentAnswer != answer && (currentAnswer == null || answer == null || !currentAnswer.getAnswer().equals(answer.getAnswer()))) {
            this.answer = answer;
            setAnswerInternal(answer);
        }
    }

    @Override
    public void setSelectedAnswer(NumericAnswer answer) {
        // Writes the field without touching the stored answer, so a later typed edit is compared
        // against the earlier value.
        setAnswerInternal(answer);
    }

    @Override
    public void bindQuestion(NumericQuestion question, boolean readOnly, int chatLevel, ItemRenderer answerViewFactory) {
        this.question = question;
        // Font size comes from the chat level for the answer-section component; the focus listener
        // is rebound on each call, replacing any earlier one.
        answerInput.setTextSize(InlineQuestionFontSizeUtils.Companion.getFontSize(chatLevel, QuestionComponent.ANSWER_SECTION));
        bindFocusListener();
    }

    @Override
    public void setAnswerChangedListener(AnswerChangeListener<NumericAnswer> answerChangeListener) {
        this.answerChangedListener = answerChangeListener;
    }

    @Override
    public void setAnswerFeedback(AnswerResponse<NumericAnswer> answerResponse) {
        // With no stored answer no feedback is drawn at all; a null response means the answer was
        // sent but not yet graded, shown as the submitted state.
        if (answer == null) {
            return;
        }
        if (answerResponse == null) {
            showSubmittedFeedback();
        } else {
            showFeedback(answerResponse);
        }
    }

    @Override
    public void setAnswerSubmissionEnabled(boolean isEnabled) {
        // Compares with this view's own enabled flag, so repeated calls with the same value leave
        // hint and field untouched.
        if (this.isEnabled() == isEnabled) {
            return;
        }
        setEnabled(isEnabled);
        if (isEnabled) {
            enableInput();
        } else {
            disableInput();
        }
    }

    @Override
    public void setEditTextFocusChangeListener(FocusChangedListener listener) {
        this.focusChangeListener = listener;
    }

    @Override
    public void setInputValidationMessage(String errorMessage) {
        // Shown in the theme's negative colour; a null message clears the helper text instead.
        showHelperText(errorMessage, ThemeAttributeResolver.resolveThemeAttribute(getContext(), ColorRes.colorNegative));
    }
    private void initView(Context context) {
        // Inflates the layout straight into this view, then gives it full width, wrapped height
        // and equal side margins; the dimension is truncated to whole pixels.
        LayoutInflater.from(context).inflate(LayoutIds.view_numeric_answer_section_v2, this, true);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        int margin = (int) getResources().getDimension(DimenIds.text_answer_section_side_margin);
        layoutParams.setMargins(margin, 0, margin, 0);
        setLayoutParams(layoutParams);

        inputLayout = findViewById(AppViewIds.numeric_answer_section_answer_input_layout);
        answerInput = findViewById(AppViewIds.numeric_answer_section_answer_input);
        feedbackImage = findViewById(AppViewIds.numeric_answer_section_feedback_image);
        yourAnswerText = findViewById(AppViewIds.numeric_question_your_answer_text);
        answerContainer = findViewById(AppViewIds.numeric_answer_container);

        // Runs on every edit: the trimmed text becomes the new answer, and the listener hears only
        // of a real change, e.g. "7" then "7 " is no change, "7" then "" reports null.
        textWatcher = new SimpleTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                NumericAnswer newAnswer = getAnswerInternal();
                if (newAnswer != answer && (newAnswer == null || answer == null || !newAnswer.getAnswer().equals(answer.getAnswer()))) {
                    answer = newAnswer;
                    AnswerChangeListener listener = answerChangedListener;
                    if (listener != null) {
                        listener.onAnswerChanged(newAnswer);
                    }
                }
            }
        };
        // Attached before showNoFeedback so the watcher exists when that method detaches and
        // reattaches it.
        answerInput.addTextChangedListener(textWatcher);
        showNoFeedback();
    }

    private void showCorrectFeedback() {
        // Each show method returns early when its state is already drawn, then sets background,
        // box stroke colour, icon, icon description and feedback text before recording the new
        // state.
        if (feedback == AnswerFeedback.CORRECT) return;

        answerInput.removeTextChangedListener(textWatcher);
        answerContainer.setBackgroundResource(DrawableResources.question_feedback_background_correct);
        inputLayout.setBoxStrokeColor(ThemeAttributeResolver.resolveThemeAttribute(getContext(), ColorRes.colorPositive));
        feedbackImage.setImageResource(DrawableResources.ic_correct_test);
        feedbackImage.setContentDescription(getContext().getString(StringIds.correct_answer_icon));
        feedbackImage.setVisibility(VISIBLE);
        AnswerFeedbackViews.updateFeedbackText(AnswerFeedback.CORRECT, yourAnswerText, interactive);
        answerInput.addTextChangedListener(textWatcher);
        feedback = AnswerFeedback.CORRECT;
    }

    private void showPartiallyCorrectFeedback() {
        if (feedback == AnswerFeedback.PARTIALLY_CORRECT) return;

        answerInput.removeTextChangedListener(textWatcher);
        answerContainer.setBackgroundResource(DrawableResources.question_feedback_background_partially_correct);
        inputLayout.setBoxStrokeColor(ThemeAttributeResolver.resolveThemeAttribute(getContext(), AttrRes.colorPrimary));
        feedbackImage.setImageResource(DrawableResources.ic_partial_correct_answer);
        feedbackImage.setContentDescription(getContext().getString(StringIds.partially_correct_answer_icon));
        feedbackImage.setVisibility(VISIBLE);
        AnswerFeedbackViews.updateFeedbackText(AnswerFeedback.PARTIALLY_CORRECT, yourAnswerText, interactive);
        answerInput.addTextChangedListener(textWatcher);
        feedback = AnswerFeedback.PARTIALLY_CORRECT;
    }

    private void showNoFeedback() {
        if (feedback == AnswerFeedback.NONE) return;

        answerInput.removeTextChangedListener(textWatcher);
        // The neutral state has a transparent background and hides the icon with GONE, so it takes
        // no space.
        answerContainer.setBackgroundColor(Color.TRANSPARENT);
        inputLayout.setBoxStrokeColor(ThemeAttributeResolver.resolveThemeAttribute(getContext(), AttrRes.colorPrimary));
        feedbackImage.setVisibility(GONE);
        AnswerFeedbackViews.updateFeedbackText(AnswerFeedback.NONE, yourAnswerText, interactive);
        answerInput.addTextChangedListener(textWatcher);
        feedback = AnswerFeedback.NONE;
    }

    private void showIncorrectFeedback() {
        if (feedback == AnswerFeedback.INCORRECT) return;

        answerInput.removeTextChangedListener(textWatcher);
        answerContainer.setBackgroundResource(DrawableResources.question_feedback_background_incorrect);
        inputLayout.setBoxStrokeColor(ThemeAttributeResolver.resolveThemeAttribute(getContext(), ColorRes.colorNegative));
        feedbackImage.setImageResource(DrawableResources.ic_incorrect_test);
        feedbackImage.setContentDescription(getContext().getString(StringIds.incorrect_answer_icon));
        feedbackImage.setVisibility(VISIBLE);
        AnswerFeedbackViews.updateFeedbackText(AnswerFeedback.INCORRECT, yourAnswerText, interactive);
        answerInput.addTextChangedListener(textWatcher);
        feedback = AnswerFeedback.INCORRECT;
    }

    private void showCorrectAnswerFeedback() {
        if (feedback == AnswerFeedback.SHOW_CORRECT) return;

        answerInput.removeTextChangedListener(textWatcher);
        // Shows the correct icon over a neutral, transparent background with the primary stroke,
        // unlike the green-backed state used for a graded correct answer.
        answerContainer.setBackgroundColor(Color.TRANSPARENT);
        inputLayout.setBoxStrokeColor(ThemeAttributeResolver.resolveThemeAttribute(getContext(), AttrRes.colorPrimary));
        feedbackImage.setImageResource(DrawableResources.ic_correct_test);
        feedbackImage.setContentDescription(getContext().getString(StringIds.correct_answer_icon));
        feedbackImage.setVisibility(VISIBLE);
        AnswerFeedbackViews.updateFeedbackText(AnswerFeedback.SHOW_CORRECT, yourAnswerText, interactive);
        answerInput.addTextChangedListener(textWatcher);
        feedback = AnswerFeedback.SHOW_CORRECT;
    }

    private void showSubmittedFeedback() {
        if (feedback == AnswerFeedback.SUBMITTED) return;

        answerInput.removeTextChangedListener(textWatcher);
        answerContainer.setBackgroundResource(DrawableResources.question_feedback_background_submitted);
        // The submitted state uses the outline colour and a paper plane icon, for an answer that
        // has no grading result yet.
        inputLayout.setBoxStrokeColor(ThemeAttributeResolver.resolveThemeAttribute(getContext(), AttrRes.colorOutline));
        feedbackImage.setImageResource(DrawableResources.ic_paper_plane);
        feedbackImage.setContentDescription(getContext().getString(StringIds.submitted_icon));
        feedbackImage.setVisibility(VISIBLE);
        AnswerFeedbackViews.updateFeedbackText(AnswerFeedback.SUBMITTED, yourAnswerText, interactive);
        answerInput.addTextChangedListener(textWatcher);
        feedback = AnswerFeedback.SUBMITTED;
    }

    private void disableInput() {
        answerInput.removeTextChangedListener(textWatcher);
        // Disabling swaps the hint to a paused message; enableInput restores the usual answer
        // hint.
        inputLayout.setHint(StringIds.question_hint_paused);
        answerInput.setEnabled(false);
        answerInput.addTextChangedListener(textWatcher);
    }

    private void enableInput() {
        answerInput.removeTextChangedListener(textWatcher);
        inputLayout.setHint(StringIds.question_hint_your_answer);
        answerInput.setEnabled(true);
        answerInput.addTextChangedListener(textWatcher);
    }

    private void clearHelperText() {
        inputLayout.setHelperText(null);
    }

    private void bindFocusListener() {
        // The external listener is read when focus changes, so setEditTextFocusChangeListener may
        // be called before or after bindQuestion; with none set, focus events are ignored.
        answerInput.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (focusChangeListener != null) {
                    focusChangeListener.onFocusChanged(hasFocus, BlankType.NUMERIC, QuestionType.NUMERIC, answerInput);
                }
            }
        });
    }

    private void showHelperText(String message, @ColorInt int color) {
        // A null message clears any helper text instead of showing an empty one.
        if (message == null) {
            clearHelperText();
            return;
        }
        Context context = answerInput.getContext();
        inputLayout.setHelperTextColor(ColorStateList.valueOf(color));
        inputLayout.setHelperText(message);
    }


    @Override
    public void setOnEnterPressedListener(InputListeners.OnEnterPressedListener callback) {
        // Wraps the callback as the field's editor action listener, replacing any listener set
        // before.
        answerInput.setOnEditorActionListener(new EnterPressedAdapter(callback));
    }

    @Override
    public void showFeedback(AnswerResponse<NumericAnswer> answerResponse) {
        // An empty field is drawn as incorrect whatever the response says, and any helper message
        // is cleared.
        if (getAnswerInternal() == null) {
            showIncorrectFeedback();
            clearHelperText();
            return;
        }

        QuestionFeedback feedback = answerResponse.getFeedback();
        // A response without feedback leaves the current state unchanged, as does a correctness
        // type other than the three handled below.
        if (feedback == null) {
            return;
        }

        CorrectnessType correctnessType = feedback.getCorrectnessType();
        // Messages for partially correct and incorrect answers use the on-background colour; a
        // correct answer shows no message.
        int helperTextColor = ThemeAttributeResolver.resolveThemeAttribute(getContext(), AttrRes.colorOnBackground);
        if (correctnessType == CorrectnessType.PARTIALLY_CORRECT) {
            showPartiallyCorrectFeedback();
            showHelperText(feedback.getFeedbackMessage(), helperTextColor);
        } else if (correctnessType == CorrectnessType.CORRECT) {
            showCorrectFeedback();
            clearHelperText();
        } else if (correctnessType == CorrectnessType.INCORRECT) {
            showIncorrectFeedback();
            showHelperText(feedback.getFeedbackMessage(), helperTextColor);
        }
    }

    @Override
    public void resetFeedback() {
        showNoFeedback();
    }

    /**
     * Takes the correct answer that clearAnswer shows out of the field, with its mark. The hide also
     * comes on each typed change: a number typed in its place stays, and only the mark goes.
     */
    @Override
    public void hideCorrectAnswer() {
        // Only the state set by clearAnswer is undone; SHOW_CORRECT is reached only after
        // clearAnswer has checked that a question is bound, so the question lookup below cannot
        // meet a null question.
        if (feedback != AnswerFeedback.SHOW_CORRECT) return;
        // Membership is tested with the trimmed field text; if it no longer matches a correct
        // answer, the text is kept and only the feedback is reset.
        if (question.getAnswerDetails().getCorrectAnswers().contains(getAnswerInternal())) {
            clearAnswer4();
        }
        resetFeedback();
    }

}
