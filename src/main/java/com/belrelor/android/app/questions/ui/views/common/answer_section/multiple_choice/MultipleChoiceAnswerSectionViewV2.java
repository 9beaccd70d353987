/*
 * Renders a multiple-choice question's choices as a vertical stack of lettered option views. Each
 * option has two separate answer states: "selected", which the user sets by tapping, and
 * "targeted", which setAnswer sets from code. bindQuestion builds the options and one selection
 * listener per option. It stores them in listenersByOption so other methods can detach a listener
 * while they change selection and then reattach the same one. The feedback methods mark options
 * correct, incorrect, submitted or none, using the question's correct answers or the ids in an
 * AnswerResponse. bindQuestion must run first: before it, most methods return early because
 * question is null, or loop over an empty optionViews list.
 */
package com.belrelor.android.app.questions.ui.views.common.answer_section.multiple_choice;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.belrelor.android.app.THApplication;
import com.belrelor.android.app.logging.LogDispatcher;
import com.belrelor.android.app.questions.models.multiple_choice.MultipleChoiceAnswer;
import com.belrelor.android.app.questions.models.multiple_choice.MultipleChoiceAnswerDetails;
import com.belrelor.android.app.questions.models.multiple_choice.MultipleChoiceQuestion;
import com.belrelor.android.app.questions.ui.InlineQuestionFontSizeUtils;
import com.belrelor.android.app.questions.ui.InlineQuestionFontSizeUtils.Companion.QuestionComponent;
import com.belrelor.android.app.questions.ui.views.AnswerFeedback;
import com.belrelor.android.app.questions.ui.views.AnswerSectionView;
import com.belrelor.android.app.questions.ui.views.multiple_choice.MultipleChoiceOptionViewV2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.inject.Inject;

import unnamed.AnswerChangeListener;
import unnamed.AnswerResponse;
import unnamed.AttrRes;
import unnamed.ItemRenderer;
import unnamed.DimenIds;
import unnamed.HtmlUtils;
import unnamed.ObjectHelper;
import unnamed.AppViewIds;
import unnamed.ThemeAttributeResolver;

public class MultipleChoiceAnswerSectionViewV2
        extends AnswerSectionView<MultipleChoiceQuestion, MultipleChoiceAnswer> {

    private static final String logTag = MultipleChoiceAnswerSectionViewV2.class.getSimpleName();
    private static final int optionContainerId = AppViewIds.multiple_choice_option_container;

    private LinearLayout optionContainer;
    private MultipleChoiceQuestion question;
    private List<MultipleChoiceOptionViewV2> optionViews;
    /**
     * Maps each option to its own listener so the listener can be restored after being detached.
     * It also lets a listener recognise itself by identity when it clears other options.
     */
    private Map<MultipleChoiceOptionViewV2, MultipleChoiceOptionViewV2.SelectionChangedListener> listenersByOption;
    private AnswerChangeListener<MultipleChoiceAnswer> answerChangedListener;
    /**
     * Last response passed to setAnswerFeedback or applySelectedAnswerFeedback;
     * showSubmittedAnswer reads its correct answer ids from here.
     */
    private AnswerResponse<MultipleChoiceAnswer> answerFeedback;

    @Inject
    ItemRenderer contentFactory;

    public MultipleChoiceAnswerSectionViewV2(Context context) {
        super(context);
        initialize(context);
    }

    public MultipleChoiceAnswerSectionViewV2(Context context, AttributeSet attrs) {
        super(context, attrs);
        initialize(context);
    }

    public MultipleChoiceAnswerSectionViewV2(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initialize(context);
    }

    private void initialize(Context context) {
        // Injection runs first so contentFactory is set before bindQuestion builds any option
        // content.
        THApplication.getAppComponent().getViewComponent().inject(this);
        optionContainer = new LinearLayout(context);
        optionContainer.setOrientation(LinearLayout.VERTICAL);
        optionContainer.setId(optionContainerId);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
        );
        // The side padding is applied as horizontal margins on the container, not as padding on
        // this view.
        int sidePadding = (int) getResources().getDimension(DimenIds.multiple_choice_answer_section_side_padding);
        params.setMargins(sidePadding, 0, sidePadding, 0);
        addView(optionContainer, params);

        optionViews = new ArrayList<>();
        listenersByOption = new HashMap<>();
    }

    /**
     * Deselects every option and reveals the correct options: any value found in any correct
     * answer gets SHOW_CORRECT and the rest get NONE. For example, correct answers {A} and {B, C}
     * reveal A, B and C. Nothing changes when no question is bound or the question lists no
     * correct answers.
     */
    @Override
    public void clearAnswer() {
        if (question == null) {
            return;
        }

        Set<MultipleChoiceAnswer> correctAnswers =
                question.getAnswerDetails().getCorrectAnswers();
        if (correctAnswers.isEmpty()) {
            return;
        }
        MultipleChoiceAnswer[] correctAnswersArr = correctAnswers.toArray(
                new MultipleChoiceAnswer[correctAnswers.size()]
        );
        Set<String> choices = new HashSet<>();
        for (MultipleChoiceAnswer correctAnswer : correctAnswersArr) {
            choices.addAll(correctAnswer.getChoices());
        }
        for (MultipleChoiceOptionViewV2 optionView : optionViews) {
            // The listener is detached around setSelected so this change cannot run the
            // single-answer deselection or notify answerChangedListener; the stored listener is
            // then put back.
            optionView.setSelectionChangedListener(null);
            optionView.setSelected(false);
            if (choices.contains(optionView.getValue())) {
                optionView.setAnswerFeedback(AnswerFeedback.SHOW_CORRECT);
            } else {
                optionView.setAnswerFeedback(AnswerFeedback.NONE);
            }
            optionView.setSelectionChangedListener(listenersByOption.get(optionView));
        }
    }

    /**
     * Read-only only changes emphasis; the options stay enabled and can still be tapped.
     */
    @Override
    public void setReadOnly(boolean isReadOnly) {
        for (MultipleChoiceOptionViewV2 view : optionViews) {
            view.setEmphasized(isReadOnly);
        }
    }

    @Override
    public void bindQuestion(
            MultipleChoiceQuestion question,
            boolean useMathJax,
            int size,
            ItemRenderer contentViewFactory
    ) {
        // Rebinding an equal question keeps the current options and their selection state. A first
        // bind always rebuilds, because equals against a null field is false.
        if (question.equals(this.question)) {
            return;
        }

        this.question = question;

        optionContainer.removeAllViews();
        optionViews.clear();
        listenersByOption.clear();

        Context context = getContext();
        MultipleChoiceAnswerDetails details = question.getAnswerDetails();
        Set<String> choices = details.getChoices();
        final boolean acceptsMultipleAnswers = question.getAnswerDetails().isAcceptsMultipleAnswers();
        // Letters follow the iteration order of the choice set: A, B, C and so on. Past 26 choices
        // the char keeps counting beyond 'Z' (for example '[').
        char letter = 'A';
        int contentDimColor = ThemeAttributeResolver.resolveThemeAttribute(getContext(), AttrRes.colorOnBackground);
        for (String choice : choices) {
            final MultipleChoiceOptionViewV2 optionView = new MultipleChoiceOptionViewV2(context);
            // In single-answer mode, tapping a selected option again cannot clear it; another
            // option must be chosen instead.
            optionView.setCanUnselect(acceptsMultipleAnswers);
            optionView.setValue(choice);
            optionView.setFontSize(
                    InlineQuestionFontSizeUtils.Companion.getFontSize(
                            size,
                            QuestionComponent.ANSWER_OPTIONS)
            );
            optionView.setLetter(letter++);

            // Two size lookups: the option's own font uses ANSWER_OPTIONS, while the rendered
            // choice content uses ANSWER_SECTION, converted to pixels.
            int fontSize = InlineQuestionFontSizeUtils.Companion.getPixelSize(
                    size,
                    QuestionComponent.ANSWER_SECTION,
                    context
            );
            View choiceView = contentFactory.createStyledView(context, choice, contentDimColor, fontSize);

            // The choice is HTML, so it is reduced to plain text for the accessibility
            // description.
            optionView.setContentDescription(HtmlUtils.toPlainText(choice));
            optionView.setContentView(choiceView);
            MultipleChoiceOptionViewV2.SelectionChangedListener listener =
                    new MultipleChoiceOptionViewV2.SelectionChangedListener() {
                        @Override
                        public void onSelectionChanged(boolean isSelected) {
                            // In single-answer mode a new selection clears every other selected
                            // option. The loop variable hides the outer optionView, so the current
                            // option is found by comparing its stored listener with this one.
                            if (isSelected && !acceptsMultipleAnswers) {
                                // deselect any other option that is currently selected
                                for (MultipleChoiceOptionViewV2 optionView : optionViews) {
                                    if (optionView.isSelected() &&
                                            listenersByOption.get(optionView) != this) {
                                        optionView.setSelectionChangedListener(null);
                                        optionView.setSelected(false);
                                        optionView.setSelectionChangedListener(listenersByOption.get(optionView));
                                    }
                                }
                            }

                            // Reports the full selected answer, not just this option. The answer
                            // is null once nothing is selected.
                            if (answerChangedListener != null) {
                                answerChangedListener.onAnswerChanged(getSelectedAnswer());
                            }
                        }
                    };
            optionView.setSelectionChangedListener(listener);
            optionViews.add(optionView);
            listenersByOption.put(optionView, listener);

            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
            );
            params.setMargins(
                    0, 0, 0,
                    (int) getResources().getDimension(DimenIds.multiple_choice_option_bottom_margin)
            );
            optionContainer.addView(optionView, params);
        }
    }

    /**
     * Marks only the options in the submitted answer and leaves the others untouched. Correctness
     * comes from the ids in the stored answerFeedback. For example, submitted {B} with ids ["B"]
     * gives CORRECT. With ids empty, the option is INCORRECT if the question lists correct answers
     * and SUBMITTED if it lists none.
     */
    @Override
    public void showSubmittedAnswer(MultipleChoiceAnswer submittedAnswer, boolean showCorrectness) {
        if (question == null) {
            return;
        }

        // An empty choice set counts as no answer and leaves every option unchanged.
        if (submittedAnswer.getChoices().size() == 0) {
            submittedAnswer = null;
        }
        if (submittedAnswer == null) {
            return;
        }

        // Any missing level (no stored response, no feedback, or no id list) leaves an empty list,
        // so no option can be marked CORRECT.
        List<String> correctAnswers = null;
        if (answerFeedback != null) {
            if (answerFeedback.getFeedback() != null) {
                if (answerFeedback.getFeedback().getCorrectAnswerIds() != null) {
                    correctAnswers = answerFeedback.getFeedback().getCorrectAnswerIds();
                }
            }
        }
        if (correctAnswers == null) {
            correctAnswers = Collections.emptyList();
        }

        Set<String> choices = submittedAnswer.getChoices();
        for (MultipleChoiceOptionViewV2 optionView: optionViews) {
            if (choices.contains(optionView.getValue())) {
                if (showCorrectness) {
                    AnswerFeedback feedback = AnswerFeedback.INCORRECT;
                    if (question.getAnswerDetails().getCorrectAnswers()
                            .isEmpty()) {
                        // without correct answers the option can only be shown as submitted
                        feedback = AnswerFeedback.SUBMITTED;
                    }
                    // A matching id overrides either INCORRECT or the SUBMITTED fallback.
                    for (String correctAnswer : correctAnswers) {
                        if (correctAnswer.equals(optionView.getValue())) {
                            feedback = AnswerFeedback.CORRECT;
                            break;
                        }
                    }
                    optionView.setAnswerFeedback(feedback);
                } else {
                    optionView.setAnswerFeedback(AnswerFeedback.SUBMITTED);
                }
            }
        }
    }

    @Override
    public void setAnswerChangedListener(AnswerChangeListener<MultipleChoiceAnswer> answerChangedListener) {
        this.answerChangedListener = answerChangedListener;
    }

    /**
     * With no response, the targeted options are shown as SUBMITTED. Otherwise correctness is
     * applied to the targeted options, not the selected ones. The response is stored after it is
     * applied so later showSubmittedAnswer calls can use it.
     */
    @Override
    public void setAnswerFeedback(AnswerResponse<MultipleChoiceAnswer> answerResponse) {
        if (answerResponse == null) {
            for (MultipleChoiceOptionViewV2 optionView : optionViews) {
                if (optionView.isTargeted()) {
                    // show as submitted
                    optionView.setAnswerFeedback(AnswerFeedback.SUBMITTED);
                }
            }

        } else {
            applyCorrectnessFeedback(answerResponse, false);
        }
        answerFeedback = answerResponse;
    }

    @Override
    public void setAnswerSubmissionEnabled(boolean isEnabled) {
        // Skips the option loop when this view already has the requested enabled state.
        if (isEnabled() == isEnabled) {
            return;
        }
        setEnabled(isEnabled);
        for (MultipleChoiceOptionViewV2 optionView : optionViews) {
            optionView.setEnabled(isEnabled);
        }
    }

    /**
     * Stores the response and judges the selected options rather than the targeted ones.
     */
    @Override
    public void applySelectedAnswerFeedback(AnswerResponse<MultipleChoiceAnswer> answerResponse) {
        answerFeedback = answerResponse;
        applyCorrectnessFeedback(answerResponse, true);
    }

    /**
     * Judges the options marked by checkSelected: the selected ones when true, the targeted ones
     * when false. Each marked option is deselected, then shown CORRECT if its value is among the
     * ids and INCORRECT otherwise. Every other option is set to NONE, even a correct one. For
     * example, targeted {C} with ids ["A"] gives C INCORRECT and A NONE. It returns with no change
     * when there is no question, no feedback, no ids or an empty id list, or no marked option.
     */
    private void applyCorrectnessFeedback(
            AnswerResponse<MultipleChoiceAnswer> answerResponse,
            boolean checkSelected
    ) {
        if (question == null) {
            return;
        }

        if (answerResponse.getFeedback() == null) {
            return;
        }
        if (answerResponse.getFeedback().getCorrectAnswerIds() == null) {
            return;
        }

        List<String> correctAnswers = answerResponse.getFeedback().getCorrectAnswerIds();
        if (correctAnswers.isEmpty()) {
            return;
        }

        MultipleChoiceAnswer answer = checkSelected ? getSelectedAnswer() : getTargetedAnswer();
        if (answer == null) {
            return;
        }

        for (MultipleChoiceOptionViewV2 optionView: optionViews) {
            if (checkSelected ? optionView.isSelected() : optionView.isTargeted()) {
                // temporarily remove the listener in case we need to mutate selection state
                optionView.setSelectionChangedListener(null);
                // Deselection also applies in targeted mode. The targeted flag stays set, so the
                // feedback shows without a live selection.
                optionView.setSelected(false);
                optionView.setSelectionChangedListener(listenersByOption.get(optionView));
                AnswerFeedback feedback = AnswerFeedback.INCORRECT;
                for (String correctAnswer : correctAnswers) {
                    if (correctAnswer.equals(optionView.getValue())) {
                        feedback = AnswerFeedback.CORRECT;
                        break;
                    }
                }
                optionView.setAnswerFeedback(feedback);
            } else {
                optionView.setAnswerFeedback(AnswerFeedback.NONE);
            }
        }
    }

    @Override
    public void clearFeedback() {
        for (MultipleChoiceOptionViewV2 optionView: optionViews) {
            optionView.setAnswerFeedback(AnswerFeedback.NONE);
        }
    }

    /**
     * Fully clears each option: selection, targeting and feedback. The listeners are restored, so
     * later taps are reported again.
     */
    @Override
    public void resetOptions() {
        for (MultipleChoiceOptionViewV2 optionView: optionViews) {
            optionView.setSelectionChangedListener(null);
            optionView.setSelected(false);
            optionView.setTargeted(false);
            optionView.setAnswerFeedback(AnswerFeedback.NONE);
            optionView.setSelectionChangedListener(listenersByOption.get(optionView));
        }
    }

    /**
     * A selected answer takes priority over a targeted one. The result is null when neither state
     * is set on any option.
     */
    @Override
    public MultipleChoiceAnswer getAnswer() {
        if (getSelectedAnswer() != null) {
            return getSelectedAnswer();
        }
        return getTargetedAnswer();
    }

    /**
     * Values follow option order because of the LinkedHashSet. When nothing is selected the result
     * is null, never an empty answer.
     */
    @Override
    public MultipleChoiceAnswer getSelectedAnswer() {
        Set<String> choices = new LinkedHashSet<>();
        for (MultipleChoiceOptionViewV2 view : optionViews) {
            if (view.isSelected()) {
                choices.add(view.getValue());
            }
        }
        if (choices.size() == 0) {
            return null;
        }
        return new MultipleChoiceAnswer(choices);
    }

    private MultipleChoiceAnswer getTargetedAnswer() {
        Set<String> choices = new LinkedHashSet<>();
        for (MultipleChoiceOptionViewV2 view : optionViews) {
            if (view.isTargeted()) {
                choices.add(view.getValue());
            }
        }
        if (choices.size() == 0) {
            return null;
        }
        return new MultipleChoiceAnswer(choices);
    }

    /**
     * Sets the targeted state from code and clears every selection. An empty answer is treated as
     * null, which clears all targeting. The method returns early when the answer matches the
     * current targeted answer. It also rejects, with a warning, more than one choice on a
     * single-answer question. After a change it reports the new targeted answer.
     */
    @Override
    public void setAnswer(MultipleChoiceAnswer answer) {
        if (question == null) {
            return;
        }

        MultipleChoiceAnswer currentAnswer = getTargetedAnswer();

        if (answer != null && answer.getChoices().size() == 0) {
            answer = null;
        }
        if (ObjectHelper.equal(currentAnswer, answer)) {
            return;
        }

        // Nothing is changed for a rejected answer, so the previous targeting stays in place.
        if (question.getAnswerDetails().isAcceptsMultipleAnswers() == false
                && answer != null
                && answer.getChoices().size() > 1) {
            LogDispatcher.warn(
                    logTag,
                    "setAnswer : attempting to set more than one option on a multiple choice question that " +
                            "does not accept multiple answers"
            );
            return;
        }

        if (answer == null) {
            for(MultipleChoiceOptionViewV2 optionView: optionViews) {
                optionView.setSelectionChangedListener(null);
                optionView.setSelected(false);
                optionView.setTargeted(false);
                optionView.setSelectionChangedListener(listenersByOption.get(optionView));
                optionView.refreshStyle();
            }
        } else {
            Set<String> choices = answer.getChoices();
            for(MultipleChoiceOptionViewV2 optionView: optionViews) {
                optionView.setSelectionChangedListener(null);
                optionView.setSelected(false);
                // Choices that match no option value are ignored.
                optionView.setTargeted(choices.contains(optionView.getValue()));
                optionView.setSelectionChangedListener(listenersByOption.get(optionView));
                optionView.refreshStyle();
            }
        }

        if (answerChangedListener != null) {
            answerChangedListener.onAnswerChanged(getTargetedAnswer());
        }
    }

    /**
     * Marks the matching options as selected and clears all targeting, with no answer callback.
     * Selections on options outside the answer are kept, and a null answer changes nothing.
     */
    @Override
    public void setSelectedAnswer(MultipleChoiceAnswer answer) {
        if (answer == null) {
            return;
        }

        Set<String> choices = answer.getChoices();
        for(MultipleChoiceOptionViewV2 optionView: optionViews) {
            optionView.setSelectionChangedListener(null);
            optionView.setTargeted(false);
            if (choices.contains(optionView.getValue())) {
                optionView.setSelected(true);
            }
            optionView.setSelectionChangedListener(listenersByOption.get(optionView));
            optionView.refreshStyle();
        }
    }
}
