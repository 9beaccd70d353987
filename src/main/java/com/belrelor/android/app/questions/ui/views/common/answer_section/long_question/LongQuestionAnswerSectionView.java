/*
 * Shows a rich-text answer field for a long-form question and keeps a cached answer in step with
 * what the field holds. Typing fires the text watcher, which rebuilds the answer from the field's
 * HTML and notifies the registered listener only when the value differs from the cached one.
 * Answers set by code go through applyAnswer, which can show a rendered read-only view with an
 * edit button. Pressing edit opens a confirmation dialog, and its continue callback switches back
 * to the editable field through resetInput. Text written by code goes through
 * setTextWithoutListener, so the watcher never reports it as a user change.
 */
package com.belrelor.android.app.questions.ui.views.common.answer_section.long_question;

import android.content.Context;
import android.text.Editable;
import android.text.InputType;
import android.text.SpannableString;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.google.android.material.textfield.TextInputLayout;
import com.belrelor.android.app.THApplication;
import com.belrelor.android.app.logging.LogDispatcher;
import com.belrelor.android.app.questions.models.QuestionType;
import com.belrelor.android.app.questions.models.fill_in_the_blanks.BlankType;
import com.belrelor.android.app.questions.models.long_question.LongAnswer;
import com.belrelor.android.app.questions.models.long_question.LongQuestion;
import com.belrelor.android.app.questions.ui.InlineQuestionFontSizeUtils;
import com.belrelor.android.app.questions.ui.InlineQuestionFontSizeUtils.Companion.QuestionComponent;
import com.belrelor.android.app.questions.ui.text_styles.RichEditText;
import com.belrelor.android.app.questions.ui.views.AnswerSectionView;

import unnamed.AnswerChangeListener;
import unnamed.AnswerResponse;
import unnamed.EnterPressedAdapter;
import unnamed.FocusChangedListener;
import unnamed.InputListeners;
import unnamed.ItemRenderer;
import unnamed.LayoutIds;
import unnamed.MathHtmlStripper;
import unnamed.MetricManager;
import unnamed.SimpleTextWatcher;
import unnamed.StringIds;
import unnamed.ViewIds;

public class LongQuestionAnswerSectionView extends AnswerSectionView<LongQuestion, LongAnswer> {
    @NonNull
    private static final String TAG = "LongQuestionAnswerSectionView";

    private RichEditText answerInput;
    private TextInputLayout answerInputLayout;
    private FrameLayout renderedView;
    private Button editButton;
    private TextView yourResponseLabel;

    private LongQuestion question;
    /**
     * Last answer reported or applied, where null means no answer; the watcher compares against it
     * so an edit that leaves the HTML unchanged sends no second notification.
     */
    @Nullable
    private LongAnswer currentAnswer;
    private AnswerChangeListener<LongAnswer> answerChangedListener;

    /**
     * renderer builds the read-only view and textRenderer builds a TextView whose styled text is
     * copied into the input; both are assigned by the injector during initViews.
     */
    ItemRenderer renderer;
    ItemRenderer textRenderer;
    MetricManager secondaryRenderer;


    private TextWatcher textWatcher;
    private FocusChangedListener focusChangeListener;
    private FragmentManager fragmentManager;

    public LongQuestionAnswerSectionView(@NonNull Context context) {
        super(context);
        initViews(context);
    }

    public LongQuestionAnswerSectionView(@NonNull Context context, @Nullable AttributeSet attributeSet) {
        super(context, attributeSet);
        initViews(context);
    }

    public LongQuestionAnswerSectionView(@NonNull Context context, @Nullable AttributeSet attributeSet, int defStyle) {
        super(context, attributeSet, defStyle);
        initViews(context);
    }


    /**
     * Every constructor calls this, and injection runs first so the renderer fields are set before
     * any answer is applied. The fragment manager is taken only when the context is an
     * AppCompatActivity; otherwise it stays null and both showing and dismissing the dialog return
     * early without effect.
     */
    private void initViews(Context context) {
        THApplication.getAppComponent().getInjector().inject(this);
        try {
            AppCompatActivity activity = (AppCompatActivity) context;
            fragmentManager = activity.getSupportFragmentManager();
        } catch (ClassCastException e) {
            LogDispatcher.warn(TAG, "init : Can't get fragment manager");
        }
        LayoutInflater.from(context).inflate(LayoutIds.view_long_question_answer_section, this, true);

        answerInputLayout = (TextInputLayout) findViewById(ViewIds.long_question_answer_section_answer_input_layout);
        answerInput = (RichEditText) findViewById(ViewIds.long_question_answer_section_answer_input);
        renderedView = (FrameLayout) findViewById(ViewIds.long_question_answer_section_rendered_view);
        editButton = (Button) findViewById(ViewIds.long_question_answer_section_edit_button);
        yourResponseLabel = findViewById(ViewIds.long_answer_section_your_response_label);

        editButton.setOnClickListener(new OnClickListener() {
            @Override public void onClick(View view) {
                showConfirmationDialog();
            }
        });

        // The visible-password variation combined with the no-suggestions flag keeps the text
        // visible while keyboards skip word predictions and autocorrect.
        answerInput.setRawInputType(
            InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD |
                InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);

        textWatcher = new SimpleTextWatcher() {

            @Override public void onTextChanged(final CharSequence charSequence, final int start, final int before, final int count) {
                LongAnswer newAnswer = getAnswerInternal();
                // The reference check covers both values being null, so a field that stays empty
                // sends nothing; equals covers equal content held in a new object. Example: cached
                // null, the user types "a", the new answer is non-null, so the listener gets it;
                // deleting the "a" gives null against non-null, so the listener gets null.
                if (newAnswer != currentAnswer && (newAnswer == null || !newAnswer.equals(currentAnswer))) {
                    currentAnswer = newAnswer;
                    AnswerChangeListener<LongAnswer> answerChangeListener = answerChangedListener;
                    if (answerChangeListener != null) {
                        answerChangeListener.onAnswerChanged(currentAnswer);
                    }
                }
            }

            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
                answerInput.refreshSelectionState(count, after);
            }

            @Override
            public void afterTextChanged(Editable editable) {
                answerInput.applyStylesBeforeCursor(editable);
            }
        };
        answerInput.addTextChangedListener(textWatcher);

        // Continue dismisses the dialog and then resetInput reloads the cached answer as editable
        // text; cancel only dismisses, so the rendered view and the edit button stay.
        confirmationListener = new LongAnswerSectionViewEditConfirmationDialog.EditConfirmationCallback() {
            @Override
            public void onContinue() {
                dismissConfirmationDialog();
                resetInput();
            }

            @Override
            public void onCancel2() {
                dismissConfirmationDialog();
            }
        };
    }

    private void dismissConfirmationDialog() {
        if (fragmentManager == null) {
            return;
        }
        // Uses the same tag as showConfirmationDialog; the result is null when no such dialog is
        // attached, and then nothing is dismissed.
        DialogFragment dialog = (DialogFragment) fragmentManager.findFragmentByTag(FRAGMENT_EDIT_CONFIRMATION_DIALOG);
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    LongAnswerSectionViewEditConfirmationDialog.EditConfirmationCallback confirmationListener;

    private static final String FRAGMENT_EDIT_CONFIRMATION_DIALOG = "fragment_edit_long_question_confirmation_dialog";

    private void showConfirmationDialog() {
        if (fragmentManager == null) {
            return;
        }
        // Each press creates a new dialog instance, while the one callback object built in
        // initViews is shared by all of them.
        LongAnswerSectionViewEditConfirmationDialog dialog =
            (LongAnswerSectionViewEditConfirmationDialog) LongAnswerSectionViewEditConfirmationDialog.newInstance();
        dialog.setCallback(confirmationListener);
        dialog.show(fragmentManager, FRAGMENT_EDIT_CONFIRMATION_DIALOG);
    }

    @Nullable
    private LongAnswer getAnswerInternal() {
        final String htmlText = answerInput.getTextHTML();
        // An empty HTML string maps to null, so "no answer" has one form here; applyAnswer treats
        // null and an empty answer the same way.
        return htmlText.isEmpty() ? null : new LongAnswer(htmlText);
    }

    /**
     * Detaching the watcher keeps programmatic text from reaching onTextChanged, so the cached
     * answer and the listener are left as they were; both overloads reattach it afterwards.
     */
    private void setTextWithoutListener(String text) {
        answerInput.removeTextChangedListener(textWatcher);
        answerInput.setText(text);
        answerInput.addTextChangedListener(textWatcher);
    }

    private void setTextWithoutListener(SpannableString text) {
        answerInput.removeTextChangedListener(textWatcher);
        answerInput.setText(text);
        answerInput.addTextChangedListener(textWatcher);
    }

    /**
     * resetInput true leaves the field editable after applying, false leaves the rendered view
     * showing. Example: setAnswer with "<b>x</b>" on an empty field caches it, finds the field's
     * answer is null, renders the view, hides the input, copies the styled text into it and shows
     * the edit button.
     */
    private void applyAnswer(@Nullable LongAnswer longAnswer, boolean resetInput) {
        if (longAnswer == null || longAnswer.getAnswer().isEmpty()) {
            currentAnswer = null;
            resetInput();
        } else {
            String answerText = longAnswer.getAnswer();
            currentAnswer = new LongAnswer(answerText);
            LongAnswer answer = getAnswerInternal();
            // The input already holds this answer
            if (answer == currentAnswer || answer != null && answer.equals(currentAnswer)) {
                return;
            }

            renderedView.removeAllViews();
            View renderedAnswer = this.renderer.createView(getContext(), longAnswer.getAnswer());
            renderedView.addView(renderedAnswer);
            renderedView.setVisibility(View.VISIBLE);
            answerInputLayout.setVisibility(View.GONE);
            // The TextView is used only to get styled text for the hidden input, so the input
            // holds the same answer as the rendered view.
            TextView tv = (TextView) textRenderer.createView(getContext(), longAnswer.getAnswer());
            CharSequence text = tv.getText();
            // This cast requires createView to return a TextView whose text is a SpannableString.
            // Other text types throw ClassCastException.
            SpannableString spannableString = (SpannableString) text;

            setTextWithoutListener(spannableString);
            editButton.setVisibility(View.VISIBLE);
        }
        if (resetInput) {
            resetInput();
        }
    }

    /**
     * Switches to editable mode; INVISIBLE keeps the edit button's layout space. The cached answer
     * is unescaped and its math turned into LaTeX tags before being set, and the cursor goes to
     * the end; a null answer gives empty text and a cursor at 0.
     */
    private void resetInput() {
        editButton.setVisibility(View.INVISIBLE);
        renderedView.setVisibility(View.GONE);
        String answer = currentAnswer != null ? currentAnswer.getAnswer() : "";
        String unescapedHtml = MathHtmlStripper.unescapeHtml(answer);
        String answerWithLatexTags = MathHtmlStripper.toLatexTags(unescapedHtml);
        setTextWithoutListener(answerWithLatexTags);
        int position = answerWithLatexTags.length();
        answerInputLayout.setVisibility(View.VISIBLE);
        answerInput.setSelection(position);
    }

    /**
     * The field and the edit button are enabled or disabled together; the disabled state shows the
     * paused hint in place of the answer hint.
     */
    private void setAnswerInput(boolean enabled) {
        if (enabled) {
            answerInput.removeTextChangedListener(textWatcher);
            answerInputLayout.setHint(StringIds.question_hint_your_answer);
            answerInput.setEnabled(true);
            answerInput.addTextChangedListener(textWatcher);
            editButton.setEnabled(true);
        } else {
            answerInput.removeTextChangedListener(textWatcher);
            answerInputLayout.setHint(StringIds.question_hint_paused);
            answerInput.setEnabled(false);
            answerInput.addTextChangedListener(textWatcher);
            editButton.setEnabled(false);
        }

    }

    /**
     * Each call replaces the field's focus listener; focusChangeListener is read when focus
     * changes, so it can be set before or after binding.
     */
    private void attachFocusListener() {
        answerInput.setOnFocusChangeListener(new android.view.View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(final View view, final boolean isFocused) {
                if (focusChangeListener != null) {
                    focusChangeListener.onFocusChanged(isFocused, BlankType.WORD, QuestionType.LONG_ANSWER,
                        answerInput);
                }
            }
        });
    }

    @Override
    public void bindQuestion(final LongQuestion question, boolean isFrozen, final int fontSizeIndex, ItemRenderer contentViewFactory) {
        this.question = question;
        // The font size index is resolved for the answer-section component, and that size is
        // applied to both the input and the response label.
        float fontSize = InlineQuestionFontSizeUtils.Companion.getFontSize(fontSizeIndex, QuestionComponent.ANSWER_SECTION);
        answerInput.setTextSize(fontSize);
        yourResponseLabel.setTextSize(fontSize);
        attachFocusListener();
    }

    @Nullable
    @Override
    public LongAnswer getAnswer() {
        // Reads the field each time rather than the cached currentAnswer.
        return getAnswerInternal();
    }

    @Nullable
    @Override
    public LongAnswer getSelectedAnswer() {
        return getAnswerInternal();
    }

    @Override
    public void setOnEnterPressedListener(final InputListeners.OnEnterPressedListener listener) {
        answerInput.setOnEditorActionListener(new EnterPressedAdapter(listener));
    }

    @Override
    public void showValidationError(@NonNull final String message) {
        answerInputLayout.setError(message);
    }

    @Override
    public void setAnswerChangedListener(final AnswerChangeListener<LongAnswer> listener) {
        answerChangedListener = listener;
    }

    @Override
    public void setAnswerSubmissionEnabled(final boolean enabled) {
        // Returns when already in the requested state, so the hint and listener work runs only on
        // a real change.
        if (isEnabled() == enabled) {
            return;
        }
        setEnabled(enabled);
        setAnswerInput(enabled);
    }

    @Override
    public void setAnswer(@NonNull final LongAnswer answer) {
        // Keeps the rendered read-only view; setSelectedAnswer below passes true and ends in
        // editable mode.
        applyAnswer(answer, false);
    }

    @Override
    public void setSelectedAnswer(@NonNull final LongAnswer answer) {
        applyAnswer(answer, true);
    }

    @Override
    public void clearAnswer() {
        // The null path clears the cache and resets the input, then the true flag resets it a
        // second time.
        applyAnswer(null, true);
    }

    @Override
    public void setAnswerFeedback(final AnswerResponse<LongAnswer> answerAnswerResponse) {

    }

    @Override
    public void clearFeedback() {

    }

    @Override
    public void setAnswerFeedbackListener(final AnswerResponse<LongAnswer> response) {

    }

    @Override
    public void loadIcon(final int formatType, final ImageView imageView) {
        // Values 0 to 3 attach the view as the bold, italics, subscript or superscript toggle; any
        // other value attaches nothing.
        switch (formatType) {
            case 0:
                answerInput.setBoldButton(imageView);
                break;
            case 1:
                answerInput.setItalicsButton(imageView);
                break;
            case 2:
                answerInput.setSubscriptButton(imageView);
                break;
            case 3:
                answerInput.setSuperscriptButton(imageView);
                break;
        }
    }

    @Override
    public void setEditTextFocusChangeListener(final FocusChangedListener focusChangedListener) {
        // Stored only; the listener set in attachFocusListener forwards focus changes to it with
        // the word blank type and the long-answer question type.
        focusChangeListener = focusChangedListener;
    }
}
