/*
 * Answer section for word questions: one editable answer view and, under it, one read-only view
 * for each correct answer. bindQuestion builds the child views, sets font size and margins, and
 * wires a text watcher and a focus listener into the editable view. The watcher keeps
 * currentAnswer in step with the typed text and notifies the answer listener. The feedback methods
 * read the editable view's answer or the cached answer and set a feedback state on the views.
 * bindQuestion must run before the methods that show correct answers, since it creates the extra
 * views they index into.
 */
package com.belrelor.android.app.questions.ui.views.common.answer_section.word;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.fullstory.FS;
import com.belrelor.android.app.THApplication;
import com.belrelor.android.app.questions.models.QuestionType;
import com.belrelor.android.app.questions.models.fill_in_the_blanks.BlankType;
import com.belrelor.android.app.questions.models.word.WordAnswer;
import com.belrelor.android.app.questions.models.word.WordAnswerDetails;
import com.belrelor.android.app.questions.models.word.WordQuestion;
import com.belrelor.android.app.questions.ui.InlineQuestionFontSizeUtils;
import com.belrelor.android.app.questions.ui.InlineQuestionFontSizeUtils.Companion.QuestionComponent;
import com.belrelor.android.app.questions.ui.views.AnswerFeedback;
import com.belrelor.android.app.questions.ui.views.AnswerSectionView;
import com.belrelor.android.app.questions.ui.views.word.WordAnswerViewV2;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import unnamed.AnswerChangeListener;
import unnamed.AnswerResponse;
import unnamed.InputListeners;
import unnamed.ItemRenderer;
import unnamed.DimenIds;
import unnamed.FeatureFlagService;
import unnamed.FocusChangedListener;
import unnamed.LayoutIds;
import unnamed.QuestionFeedback;
import unnamed.AppViewIds;
import unnamed.SimpleTextWatcher;

/*
    Word answer section with a single editable answer view plus read-only views
    used to display the correct answers.
 */
public class WordAnswerSectionViewV2 extends AnswerSectionView<WordQuestion, WordAnswer> {
    /**
     * Fixed view IDs for the editable view and the first two correct-answer views; any further
     * correct-answer views keep no assigned ID.
     */
    private static final int OPTION_1_ID = AppViewIds.word_answer_option_1;

    private static final int OPTION_2_ID = AppViewIds.word_answer_option_2;

    private static final int OPTION_3_ID = AppViewIds.word_answer_option_3;

    private Context context;

    private LinearLayout container;

    private WordAnswerViewV2 answerView;

    /**
     * Read-only views, one per correct answer, created in bindQuestion and hidden again by
     * clearFeedback.
     */
    private List<WordAnswerViewV2> extraAnswerViews;

    private FocusChangedListener editTextFocusChangeListener;

    private WordQuestion question;

    private AnswerChangeListener<WordAnswer> answerChangedListener;

    /**
     * Last answer seen by the text watcher or set through setAnswer; it lets onTextChanged skip
     * edits that leave the answer unchanged, and setAnswerFeedback shows nothing while it is null.
     */
    private WordAnswer currentAnswer;

    private TextWatcher textWatcher;

    /**
     * Filled in by injection in init and passed to every WordAnswerViewV2 this section creates.
     */
    FeatureFlagService answerViewHelper;

    ItemRenderer answerViewRenderer;

    public WordAnswerSectionViewV2(Context context) {
        super(context);
        init(context);
    }

    public WordAnswerSectionViewV2(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public WordAnswerSectionViewV2(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private WordAnswer getAnswerInternal() {
        return answerView.getAnswer();
    }

    /**
     * Injection must run first, because the answer view built below is constructed with the
     * injected helper and renderer.
     */
    private void init(Context context) {
        THApplication.getAppComponent().getAnswerViewComponent().inject(this);

        this.context = context;
        // The container is inflated without attaching (attachToRoot false) and is then added
        // explicitly by addView below.
        FS.unmask(this.container = (LinearLayout) LayoutInflater.from(context)
                .inflate(LayoutIds.view_word_answer_container, this, false));

        answerView = new WordAnswerViewV2(this.context, answerViewHelper, answerViewRenderer);

        addView(container);

        extraAnswerViews = new ArrayList<>();
    }

    private void showCorrectFeedback() {
        answerView.setAnswerFeedback(AnswerFeedback.CORRECT);
    }

    private void showIncorrectFeedback() {
        answerView.setAnswerFeedback(AnswerFeedback.INCORRECT);
    }

    public void clearFeedback() {
        answerView.setAnswerFeedback(AnswerFeedback.NONE);

        for(WordAnswerViewV2 answerViewV2 : extraAnswerViews) {
            answerViewV2.setVisibility(GONE);
        }
    }

    /**
     * Requires extraAnswerViews to hold at least answers.length views; bindQuestion creates one
     * per correct answer, so it must have run with the same question. Each view gets answers[i],
     * becomes read-only and is made visible.
     */
    private void showCorrectAnswers(WordAnswer[] answers) {
        for(int i = 0; i < answers.length; ++i) {
            WordAnswerViewV2 view = extraAnswerViews.get(i);

            view.setAnswer(answers[i]);
            view.setReadOnly(true);
            view.setAnswerFeedback(AnswerFeedback.SHOW_CORRECT);
            view.setVisibility(VISIBLE);
        }
    }

    private void showSubmittedFeedback() {
        answerView.setAnswerFeedback(AnswerFeedback.SUBMITTED);
    }

    private void setAnswerInternal(WordAnswer answer) {
        answerView.setAnswer(answer);
    }

    @Override
    public void showValidationError(String error) {
        answerView.showError(error);
    }

    @Override
    public void loadIcon(int previousIndex, ImageView image) {
        answerView.bindScriptButton(previousIndex, image);
    }

    /**
     * Shows the question's correct answers in the read-only views. It returns without changes when
     * no question is bound or the correct-answer set is empty.
     */
    @Override
    public void clearAnswer() {
        if (question == null) return;

        WordAnswerDetails answerDetails = question.getAnswerDetails();
        Set<WordAnswer> answers = answerDetails.getCorrectAnswers();

        if (answers.isEmpty()) {
            return;
        }

        // The array follows the set's iteration order, so the answer shown in each extra view
        // depends on that order.
        WordAnswer[] arr = answers.toArray(new WordAnswer[answers.size()]);
        showCorrectAnswers(arr);
    }

    @Override
    public void setInputEnabled(boolean enabled) {
        answerView.configureImeOptions(enabled);
    }

    @Override
    public void setReadOnly(boolean readOnly) {
        answerView.setReadOnly(readOnly);
    }

    /**
     * Stores the question, adds the editable view to the container and then one extra read-only
     * view per correct answer. All of them share the same layout params, with a bottom margin
     * only. The text and focus listeners are attached last.
     */
    @Override
    public void bindQuestion(WordQuestion question, boolean isStudent, int fontSizeLevel,
                  ItemRenderer contentViewFactory) {
        this.question = question;

        InlineQuestionFontSizeUtils.Companion helper = InlineQuestionFontSizeUtils.Companion;
        float fontSize = helper.getFontSize(fontSizeLevel,
                QuestionComponent.ANSWER_SECTION);

        WordAnswerDetails answerDetails = question.getAnswerDetails();
        Set<WordAnswer> answers = answerDetails.getCorrectAnswers();
        ViewGroup.MarginLayoutParams layoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);

        int margin = (int) getResources().getDimension(DimenIds.text_answer_section_text_bottom_margin);
        layoutParams.setMargins(0, 0, 0, margin);

        answerView.setId(OPTION_1_ID);

        answerView.setAnswerTextSize(fontSize);

        container.addView(answerView, layoutParams);

        // With three correct answers, three views are added: index 0 gets OPTION_2_ID, index 1
        // gets OPTION_3_ID, and index 2 gets no fixed ID.
        for (int i = 0; i < answers.size(); ++i) {
            WordAnswerViewV2 view = new WordAnswerViewV2(this.context, answerViewHelper, answerViewRenderer);

            view.showCorrectAnswerOnly();

            view.setAnswerTextSize(fontSize);

            extraAnswerViews.add(view);

            if (i == 0) {
                view.setId(OPTION_2_ID);
            }
            else if (i == 1) {
                view.setId(OPTION_3_ID);
            }

            container.addView(view, layoutParams);
        }

        SimpleTextWatcher watcher = new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                answerView.setEditableContent(s);
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                answerView.setSelection(count, after);
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Only react when the displayed answer differs from the cached one.
                WordAnswer newAnswer = getAnswerInternal();
                // Reference check first, then equals. For example, typing "cat" after "ca" yields
                // an unequal answer and notifies the listener, while an edit that produces an
                // answer equal to the cached one is ignored.
                if (newAnswer != currentAnswer &&
                        (newAnswer == null || !newAnswer.equals(currentAnswer))) {
                    currentAnswer = newAnswer;

                    // Notify the listener; an empty answer is reported as null
                    AnswerChangeListener<WordAnswer> listener = answerChangedListener;
                    if (listener != null) {
                        // The cache keeps the empty answer, but the listener receives null. So
                        // clearing the text to "" reports null, while "a" reports the answer
                        // itself.
                        WordAnswer answer = newAnswer != null && !newAnswer.getAnswer().isEmpty() ?
                                currentAnswer : null;
                        listener.onAnswerChanged(answer);
                    }
                }
            }
        };
        textWatcher = watcher;

        answerView.setTextChangedWatcher(watcher);

        // Both callbacks forward the editable view's EditText with the WORD blank and question
        // types. They do nothing until setEditTextFocusChangeListener has provided a listener.
        WordAnswerViewV2.FocusListener focusListener = new WordAnswerViewV2.FocusListener() {
            @Override
            public void onFocusGained(WordAnswerViewV2 view) {
                if (editTextFocusChangeListener != null) {
                    editTextFocusChangeListener.onFocusChanged(true,
                            BlankType.WORD, QuestionType.WORD,
                            answerView.getAnswerEditText());
                }
            }

            @Override
            public void onFocusLost(WordAnswerViewV2 view) {
                if (editTextFocusChangeListener != null) {
                    editTextFocusChangeListener.onFocusChanged(false,
                            BlankType.WORD, QuestionType.WORD,
                            answerView.getAnswerEditText());
                }
            }
        };

        answerView.setCellChangedListener(focusListener);
    }

    @Override
    public void setAnswerChangedListener(AnswerChangeListener<WordAnswer> answerChangedListener) {
        this.answerChangedListener = answerChangedListener;
    }

    @Override
    public void setAnswerFeedback(AnswerResponse<WordAnswer> response) {
        // Feedback is shown only once an answer has been cached. A null response means the answer
        // was submitted but not graded, so the SUBMITTED state is shown.
        if (currentAnswer == null) {
            return;
        }

        if (response == null) {
            showSubmittedFeedback();
        }
        else {
            showAnswerFeedback(response);
        }
    }

    @Override
    public void setAnswerSubmissionEnabled(boolean isEnabled) {
        // Returns early when the enabled state is already the requested one, so the child view is
        // only updated on a real change.
        if (isEnabled() == isEnabled) return;

        setEnabled(isEnabled);
        answerView.setEnabled(isEnabled);
    }

    @Override
    public void setEditTextFocusChangeListener(FocusChangedListener listener) {
        this.editTextFocusChangeListener = listener;
    }

    @Override
    public void setOnEnterPressedListener(InputListeners.OnEnterPressedListener listener) {
        answerView.setOnEnterPressedListener(listener);
    }

    @Override
    public void showAnswerFeedback(AnswerResponse<WordAnswer> responses) {
        // No answer in the editable view counts as incorrect. A response without feedback leaves
        // the display unchanged, and partially correct answers get the same CORRECT state as
        // correct ones.
        WordAnswer answer = getAnswerInternal();

        if (answer == null) {
            showIncorrectFeedback();
            return;
        }

        QuestionFeedback feedback = responses.getFeedback();
        if (feedback == null) return;

        switch(feedback.getCorrectnessType()) {
            case PARTIALLY_CORRECT:
            case CORRECT:
                showCorrectFeedback();
                break;
            case INCORRECT:
                showIncorrectFeedback();
                break;
            default:
                break;
        }
    }

    @Override
    public void resetFeedback() {
        clearFeedback();
    }

    @Override
    public void resetAnswer() {
        // The cache is cleared before the view, so a text-change callback fired by clearing the
        // view compares against null.
        currentAnswer = null;
        setAnswerInternal(null);
    }

    @Override
    public WordAnswer getAnswer() {
        return getAnswerInternal();
    }

    @Override
    public WordAnswer getSelectedAnswer() {
        return getAnswerInternal();
    }

    @Override
    public void setAnswer(WordAnswer answer) {
        // Compares against the displayed answer, not the cache. The cache is updated before the
        // view, so if setting the view fires onTextChanged, the new answer equals currentAnswer
        // and the listener is not notified.
        WordAnswer existingAnswer = getAnswerInternal();
        if (existingAnswer != answer && (existingAnswer == null ||
                !existingAnswer.equals(answer))) {
            currentAnswer = answer;
            setAnswerInternal(answer);
        }
    }

    @Override
    public void setSelectedAnswer(WordAnswer answer) {
        // Writes straight to the view without updating currentAnswer or comparing, so a later text
        // change is judged against the older cached answer.
        setAnswerInternal(answer);
    }
}
