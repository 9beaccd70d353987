/*
 * Renders a fill-in-the-blanks question as one wrapping run of text pieces and editable blank
 * cells, and turns what the user types into an answer. bindQuestion tokenizes the question text,
 * builds one cell per placeholder and one view per text piece, and passes all their ids to a
 * ConstraintLayout Flow helper in text order. The cells live in an insertion-ordered map, and that
 * order sets the focus order, the content-description order and the order of fills in the answer.
 * Every cell reports focus, blur and edits through one shared listener, which validates the cell,
 * rebuilds the description, recomputes the answer and notifies the answer listener only when the
 * answer changed. The Enter listener must be set before bindQuestion, while the focus and answer
 * listeners are read only when events arrive.
 */
package com.belrelor.android.app.questions.ui.views.common.answer_section.fill_in_the_blanks;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.belrelor.android.app.THApplication;
import com.belrelor.android.app.questions.models.QuestionType;
import com.belrelor.android.app.questions.models.fill_in_the_blanks.Blank;
import com.belrelor.android.app.questions.models.fill_in_the_blanks.BlankType;
import com.belrelor.android.app.questions.models.fill_in_the_blanks.Fill;
import com.belrelor.android.app.questions.models.fill_in_the_blanks.FillInTheBlanksAnswer;
import com.belrelor.android.app.questions.models.fill_in_the_blanks.FillInTheBlanksAnswerDetails;
import com.belrelor.android.app.questions.models.fill_in_the_blanks.FillInTheBlanksQuestion;
import com.belrelor.android.app.questions.models.fill_in_the_blanks.NumericFill;
import com.belrelor.android.app.questions.models.fill_in_the_blanks.WordFill;
import com.belrelor.android.app.questions.ui.InlineQuestionFontSizeUtils;
import com.belrelor.android.app.questions.ui.InlineQuestionFontSizeUtils.Companion.QuestionComponent;
import com.belrelor.android.app.questions.ui.views.AnswerSectionView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

import org.apmem.tools.layouts.FlowLayout;

import unnamed.QuestionFeedback;
import org.jsoup.safety.Safelist;
import unnamed.LayoutIds;
import unnamed.MathHtmlStripper;
import unnamed.ContentViewFactory;
import unnamed.EnterPressedHandler;
import unnamed.StringIds;
import unnamed.FeatureFlagService;
import unnamed.QuestionTextTokenizer;
import unnamed.CellFormatter;
import unnamed.AppViewIds;
import unnamed.AnswerResponse;
import unnamed.AnswerChangeListener;
import unnamed.FocusChangedListener;
import unnamed.HtmlParser;
import unnamed.MatchingSortingRenderer;
import unnamed.QuestionTextToken;

public class FillInTheBlanksAnswerSectionViewV2 extends AnswerSectionView<FillInTheBlanksQuestion, FillInTheBlanksAnswer> {

    /**
     * buildQuestionLayout turns each text token into a view through this field, not through the
     * factory passed to bindQuestion.
     */
    MatchingSortingRenderer viewFactory;
    /**
     * Passed to every cell's constructor, together with cellFormatter, when buildQuestionLayout
     * creates the cells.
     */
    FeatureFlagService cellRenderer;
    CellFormatter cellFormatter;

    private ConstraintLayout layout;
    private androidx.constraintlayout.helper.widget.Flow flow;

    /**
     * Blank models keyed by their id, filled in bindQuestion. A placeholder token's text is looked
     * up here, so a placeholder with no matching id gives its cell a null blank.
     */
    private final Map<String, Blank> blanksById = new HashMap<>();
    /**
     * Keyed by placeholder text in the order the placeholders appear. A repeated placeholder text
     * replaces the earlier entry, so only the later cell is tracked, although both stay in the
     * layout.
     */
    private final Map<String, FillInTheBlanksCellV2> cellsByPlaceholder = new LinkedHashMap<>();
    private FillInTheBlanksQuestion question;
    private QuestionTextTokenizer tokenizer;
    private EnterPressedHandler.Listener enterListener;
    private AnswerChangeListener<FillInTheBlanksAnswer> answerChangedListener;
    private FocusChangedListener focusChangeListener;
    /**
     * Last answer recorded by setAnswerInternal or by a cell edit. setAnswerFeedback does nothing
     * while it is null.
     */
    private FillInTheBlanksAnswer answer;

    public FillInTheBlanksAnswerSectionViewV2(Context context) {
        super(context);
        initViews(context);
    }

    public FillInTheBlanksAnswerSectionViewV2(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public FillInTheBlanksAnswerSectionViewV2(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    @Override
    public void showValidationError(String errorMsg) {
        // Only a focused cell gets the message, so nothing is shown if no cell has focus.
        for (FillInTheBlanksCellV2 blanksCell : cellsByPlaceholder.values()) {
            if (blanksCell.isFocused()) {
                blanksCell.showError(errorMsg);
            }
        }
    }

    private void updateContentDescription() {
        // Example: the tokens "The sky is ", one empty blank and "." build "This question contains
        // 1 blank. The sky is , blank 1,.". The two replacements at the end turn that into "The
        // sky is, blank 1.".
        StringBuilder description = new StringBuilder("This question contains ");
        description.append(cellsByPlaceholder.size() == 1 ? "1 blank. " : cellsByPlaceholder.size() + " blanks. ");
        int blankIndex = 0;

        for (QuestionTextToken token : tokenizer.getTokens()) {
            if (token.getType() == TokenType.Placeholder) {
                FillInTheBlanksCellV2 cell = cellsByPlaceholder.get(token.getText());
                if (cell != null) {
                    // Strips any markup from the cell text so that only the plain words are read
                    // aloud.
                    String text = HtmlParser.clean(HtmlParser.parse(cell.getText()).text(), Safelist.none()).trim();
                    description.append(text.isEmpty() ? ", blank " + (blankIndex + 1) + "," : ", " + text + ",");
                }
                // Counts every placeholder, even one with no cell, so "blank N" keeps the blank's
                // position in the text.
                blankIndex++;
            } else {
                description.append(token.getText());
            }
        }

        layout.setContentDescription(description.toString().replaceAll(",\\.", ".").replaceAll(" ,", ","));
    }

    /**
     * Shows the first failing rule from getCellError, or clears a shown error once the text
     * passes.
     */
    private void applyCellValidation(FillInTheBlanksCellV2 cell) {
        String error = getCellError(cell);
        if (error != null) {
            cell.showError(error);
        } else {
            cell.clearError();
        }
    }

    @Override
    public void loadIcon(int icon, ImageView symbolsKeyboardButton) {
        // Only the focused cell receives the icon.
        for (FillInTheBlanksCellV2 blanksCell : cellsByPlaceholder.values()) {
            if (blanksCell.isFocused()) {
                blanksCell.setFormatButton(icon, symbolsKeyboardButton);
            }
        }
    }

    // The first three blanks use fixed ids; later ones get generated ids.
    private int getBlankViewId(int blanksCount) {
        // Called with the number of cells built so far, so the fourth blank (count 3) and every
        // later one gets a generated id.
        switch (blanksCount) {
            case 0:
                return AppViewIds.fitb_blank_1;
            case 1:
                return AppViewIds.fitb_blank_2;
            case 2:
                return AppViewIds.fitb_blank_3;
            default:
                return View.generateViewId();
        }
    }

    /**
     * Must run after blanksById is filled, because each cell is bound to its Blank here.
     * Placeholders, line breaks and text pieces each add exactly one id to referencedIds in token
     * order, and the Flow lays them out in that order.
     */
    private void buildQuestionLayout(FillInTheBlanksQuestion fillInTheBlanksQuestion, float fontSize) {
        String content = fillInTheBlanksQuestion.getQuestionDetails().getText();
        tokenizer = new QuestionTextTokenizer(content);

        ArrayList<Integer> referencedIds = new ArrayList<>();

        for (QuestionTextToken token : tokenizer.getTokens()) {
            if (token.getType() != TokenType.PlainText && token.getType() != TokenType.FormattedText) {
                if (token.getType() == TokenType.Placeholder) {
                    String id = token.getText();
                    // The id is chosen before the cell is stored, so the size is the zero-based
                    // index of this blank.
                    int blankViewId = getBlankViewId(cellsByPlaceholder.size());
                    referencedIds.add(blankViewId);
                    Blank blank = blanksById.get(id);

                    FillInTheBlanksCellV2 blanksCell = new FillInTheBlanksCellV2(getContext(), cellRenderer, cellFormatter);
                    blanksCell.setId(blankViewId);
                    blanksCell.bind(blank, fontSize);

                    blanksCell.setLayoutParams(new ConstraintLayout.LayoutParams(
                            ViewGroup.LayoutParams.WRAP_CONTENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT));

                    cellsByPlaceholder.put(id, blanksCell);
                    layout.addView(blanksCell);
                } else if (token.getType() == TokenType.Linebreak) {
                    // A full-width spacer one pixel high. Because it takes a whole row in the
                    // Flow, the views after it start on a new line.
                    View linebreakView = new View(getContext());
                    linebreakView.setLayoutParams(new ConstraintLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            1 // Height of the linebreak view
                    ));
                    int linebreakId = View.generateViewId();
                    referencedIds.add(linebreakId);
                    linebreakView.setId(linebreakId);
                    layout.addView(linebreakView);
                }
            } else {
                View view = viewFactory.createView(getContext(), token.getContent());
                // A text piece may come back as a FlowLayout of several child views. Its children
                // are moved out one by one so the Flow can wrap them next to the blanks, not as
                // one block.
                if (view instanceof FlowLayout) {
                    FlowLayout flowLayout = (FlowLayout) view;

                    // The children are copied first because removing them while reading by index
                    // would shift the indexes.
                    List<View> viewsToAdd = new ArrayList<>(flowLayout.getChildCount());
                    for (int i = 0; i < flowLayout.getChildCount(); i++) {
                        View child = flowLayout.getChildAt(i);
                        if (child instanceof TextView) {
                            TextView textView = (TextView) child;

                            // Turns off ellipsizing and outline clipping, so wrapped text pieces
                            // are shown in full, not cut short.
                            textView.setEllipsize(null);
                            textView.setClipToOutline(false);
                        }
                        viewsToAdd.add(child);
                    }
                    // A view can have only one parent in Android, so the children must leave the
                    // FlowLayout before they are added to the ConstraintLayout.
                    flowLayout.removeAllViews();
                    for (View viewToAdd : viewsToAdd) {
                        addViewToFlow(referencedIds, viewToAdd);
                    }
                } else {
                    addViewToFlow(referencedIds, view);
                }
            }
        }

        // Chains focus through the blanks in map order. Each cell's forward focus points to the
        // next cell's edit text, and only the last cell gets the Enter listener. That listener is
        // read here, once, so a listener set after bindQuestion never reaches the cells.
        FillInTheBlanksCellV2 previousView = null;
        int nodeIndex = 0;
        for (FillInTheBlanksCellV2 fillInTheBlanksView : cellsByPlaceholder.values()) {
            if (nodeIndex > 0) {
                previousView.setNextFocusForwardId(fillInTheBlanksView.getEditTextId());
            }
            nodeIndex++;
            previousView = fillInTheBlanksView;
            if (nodeIndex == cellsByPlaceholder.size()) {
                previousView.setSubmitListener(enterListener);
            }
        }

        // Unboxes the collected ids into the int array the Flow helper expects.
        flow.setReferencedIds(referencedIds.stream().mapToInt(Integer::valueOf).toArray());
    }

    /**
     * Gives every non-blank view a fresh generated id and wrap-content size, then registers it
     * both with the layout and with the Flow id list.
     */
    private void addViewToFlow(List<Integer> referencedIds, View view) {
        view.setLayoutParams(new ConstraintLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        int viewId1 = View.generateViewId();
        referencedIds.add(viewId1);
        view.setId(viewId1);
        layout.addView(view);
    }

    private void disableCells() {
        for (FillInTheBlanksCellV2 cell : cellsByPlaceholder.values()) {
            cell.disable();
        }
    }

    private void enableCells() {
        for (FillInTheBlanksCellV2 cell : cellsByPlaceholder.values()) {
            cell.enable();
        }
    }

    /**
     * A blank whose id is in the list shows as correct and any other as incorrect. Cells with no
     * blank keep their current state.
     */
    private void markFeedbackForBlanks(List<String> correctAnswerIds) {
        for (FillInTheBlanksCellV2 cell : cellsByPlaceholder.values()) {
            Blank blank = cell.getBlank();
            if (blank != null) {
                if (correctAnswerIds.contains(blank.getId())) {
                    cell.showCorrect();
                } else {
                    cell.showIncorrect();
                }
            }
        }
    }

    private void resetCellFeedback() {
        for (FillInTheBlanksCellV2 cell : cellsByPlaceholder.values()) {
            cell.showPlaceholder();
        }
    }

    private void clearCellErrors() {
        for (FillInTheBlanksCellV2 cell : cellsByPlaceholder.values()) {
            cell.showCorrectIconPlaceholder();
        }
    }

    private void clearCellFeedback() {
        for (FillInTheBlanksCellV2 cell : cellsByPlaceholder.values()) {
            cell.showSubmitted();
        }
    }

    /**
     * Returns null as soon as any cell fails getCellError, so a partly filled or badly typed
     * question has no answer at all. Fills keep the cells' map order, and cells without a blank
     * are left out.
     */
    private FillInTheBlanksAnswer getAnswerInternal() {
        Map<Blank, Fill<?>> fills = new LinkedHashMap<>();

        for (FillInTheBlanksCellV2 cell : cellsByPlaceholder.values()) {
            if (!isCellValid(cell)) {
                return null;
            }

            String answer = cell.getText().trim();
            Blank blank = cell.getBlank();
            if (blank != null) {
                switch (blank.getType()) {
                    case WORD:
                        fills.put(blank, new WordFill(answer));
                        break;
                    case NUMERIC:
                        // Safe to parse here because getCellError has already required text that
                        // MathHtmlStripper.isNumber accepts.
                        fills.put(blank, new NumericFill(Double.parseDouble(answer)));
                        break;
                }
            }
        }

        return new FillInTheBlanksAnswer(fills);
    }

    private boolean isCellValid(FillInTheBlanksCellV2 cell) {
        return getCellError(cell) == null;
    }

    /**
     * Only cells bound to a blank are checked. Empty or whitespace-only text fails for any type,
     * and text that is not a number fails for NUMERIC blanks.
     */
    private String getCellError(FillInTheBlanksCellV2 cell) {
        String text = cell.getText().trim();
        Blank blank = cell.getBlank();
        if (blank != null) {
            BlankType type = blank.getType();
            if (TextUtils.isEmpty(text)) {
                return getResources().getString(StringIds.fill_in_the_blanks_empty_error);
            } else if (type == BlankType.NUMERIC && !MathHtmlStripper.isNumber(text)) {
                return getResources().getString(StringIds.fill_in_the_blanks_number_error);
            }
        }
        return null;
    }

    private void initViews(Context context) {
        // Runs the injection before the layout is inflated, so the injected fields are ready
        // before bindQuestion builds any views.
        THApplication.getAppComponent().getViewComponent().inject(this);
        // The inflated layout must contain the fitbLayout and fitbFlow views that the following
        // two lookups read.
        LayoutInflater.from(context).inflate(LayoutIds.view_fill_in_the_blanks_answer_section, this, true);
        layout = findViewById(AppViewIds.fitbLayout);
        flow = findViewById(AppViewIds.fitbFlow);
    }

    /**
     * Records the answer as the current one and shows it, which setSelectedAnswerInternal does
     * without changing the stored answer.
     */
    private void setAnswerInternal(FillInTheBlanksAnswer answer) {
        this.answer = answer;
        setSelectedAnswerInternal(answer);
    }

    private void setSelectedAnswerInternal(FillInTheBlanksAnswer answer) {
        if (answer != null) {
            Map<Blank, Fill<?>> fillMap = answer.getFilledBlanks();
            for (FillInTheBlanksCellV2 cell : cellsByPlaceholder.values()) {
                // A blank is matched to its fill through the Blank map key. If a fill holds
                // several values, each one replaces the last, so the cell ends up showing the last
                // value.
                Fill fill = fillMap.get(cell.getBlank());
                if (fill != null) {
                    for (Object fillsAnswer : fill.getFills()) {
                        cell.setText(fillsAnswer.toString());
                    }
                }
            }
        } else {
            // A null answer empties every cell.
            for (FillInTheBlanksCellV2 cell : cellsByPlaceholder.values()) {
                cell.setText("");
            }
        }

        // Rebuilt here because setting text changes what the description reads for each blank.
        updateContentDescription();
    }

    @Override
    public void bindQuestion(FillInTheBlanksQuestion fillInTheBlanksQuestion,
                             boolean previewMode,
                             int fontSizeLevelIndex,
                             ContentViewFactory viewFactory) {
        // Must be called before the other methods act on cells, since every cell is created here.
        this.question = fillInTheBlanksQuestion;

        FillInTheBlanksAnswerDetails answerDetails =
                fillInTheBlanksQuestion.getAnswerDetails();
        for (Blank blank : answerDetails.getBlanks()) {
            blanksById.put(blank.getId(), blank);
        }

        final float fontSize =
                 InlineQuestionFontSizeUtils.Companion.getFontSize(
                        fontSizeLevelIndex,
                        QuestionComponent.ANSWER_SECTION
                );

        buildQuestionLayout(fillInTheBlanksQuestion, fontSize);

        // Puts each new cell into its placeholder state before any answer or feedback is shown.
        resetCellFeedback();

        updateContentDescription();

        // One listener instance is shared by all cells and reads the enclosing fields through the
        // static helpers at event time.
        FillInTheBlanksCellV2.CellChangedListener cellChangedListener = new FillInTheBlanksCellV2.CellChangedListener() {
            @Override
            public void onCellFocused(FillInTheBlanksCellV2 cell) {
                if (focusChangeListener != null) {
                    focusChangeListener.onFocusChanged(true, cell.getBlank().getType(), QuestionType.FILL_IN_THE_BLANKS, cell.getInputEditText());
                }
            }

            @Override
            public void onCellBlurred(FillInTheBlanksCellV2 cell) {
                // Validates when the user leaves the cell, so errors also appear for blanks left
                // empty.
                validateCell(FillInTheBlanksAnswerSectionViewV2.this, cell);
                if (focusChangeListener != null) {
                    focusChangeListener.onFocusChanged(false, cell.getBlank().getType(), QuestionType.FILL_IN_THE_BLANKS, cell.getInputEditText());
                }
            }

            @Override
            public void onCellTextChanged(FillInTheBlanksCellV2 cell) {
                validateCell(FillInTheBlanksAnswerSectionViewV2.this, cell);
                refreshContentDescription(FillInTheBlanksAnswerSectionViewV2.this);

                // The new answer is null while any cell is invalid. The listener is called only
                // when this differs from the stored answer under Objects.equals.
                FillInTheBlanksAnswer newAnswer = computeAnswer(FillInTheBlanksAnswerSectionViewV2.this);
                if (Objects.equals(newAnswer, getCurrentAnswer(FillInTheBlanksAnswerSectionViewV2.this))) {
                    return;
                }

                setCurrentAnswer(FillInTheBlanksAnswerSectionViewV2.this, newAnswer);

                if (getAnswerChangedListener(FillInTheBlanksAnswerSectionViewV2.this) != null) {
                    // Passes null when no valid answer exists or no blank was filled; otherwise it
                    // passes the stored answer.
                    getAnswerChangedListener(FillInTheBlanksAnswerSectionViewV2.this).onAnswerChanged(
                            (newAnswer == null || newAnswer.getFilledBlanks().isEmpty()) ?
                                    null :
                                    getCurrentAnswer(FillInTheBlanksAnswerSectionViewV2.this));
                }
            }
        };

        for (FillInTheBlanksCellV2 fillInTheBlanksView : cellsByPlaceholder.values()) {
            fillInTheBlanksView.setCellChangedListener(cellChangedListener);
        }
    }

    /**
     * Fills the cells with one of the question's correct answers: the first one from the set's
     * iteration order. It does nothing if no question is bound or the set is empty.
     */
    @Override
    public void clearAnswer() {
        if (question == null) {
            return;
        }

        Set<FillInTheBlanksAnswer> answers =
                question.getAnswerDetails().getCorrectAnswers();

        if (answers.isEmpty()) {
            return;
        }

        FillInTheBlanksAnswer[] answersArray = new FillInTheBlanksAnswer[answers.size()];
        answers.toArray(answersArray);

        setAnswerInternal(answersArray[0]);

        clearCellErrors();
    }

    @Override
    public void setAnswerChangedListener(AnswerChangeListener<FillInTheBlanksAnswer> answerChangedListener) {
        this.answerChangedListener = answerChangedListener;
    }

    @Override
    public void setAnswerFeedback(AnswerResponse<FillInTheBlanksAnswer> answerResponse) {
        // Feedback needs an answer recorded first, either from setAnswerInternal or from a cell
        // edit.
        if (this.answer == null) {
            return;
        }

        if (answerResponse != null) {
            showAnswerFeedback(answerResponse);
        } else {
            clearCellFeedback();
        }
    }

    @Override
    public void setAnswerSubmissionEnabled(boolean submissionEnabled) {
        // Sets this view's enabled state and also enables or disables every cell, because cells do
        // not follow the parent's enabled state automatically.
        setEnabled(submissionEnabled);

        if (submissionEnabled) {
            enableCells();
        } else {
            disableCells();
        }
    }

    @Override
    public void setEditTextFocusChangeListener(FocusChangedListener listener) {
        this.focusChangeListener = listener;
    }

    @Override
    public void setOnEnterPressedListener(EnterPressedHandler.Listener onSubmitListener) {
        this.enterListener = onSubmitListener;
    }

    @Override
    public void showAnswerFeedback(AnswerResponse<FillInTheBlanksAnswer> answerResponse) {
        QuestionFeedback feedback =answerResponse.getFeedback();
        // Marks blanks only when the response carries a list of correct ids; otherwise the cells
        // are left as they are.
        if (feedback != null && feedback.getCorrectAnswerIds() != null) {
            markFeedbackForBlanks(feedback.getCorrectAnswerIds());
        }
    }

    @Override
    public void resetCells() {
        for (FillInTheBlanksCellV2 cell : cellsByPlaceholder.values()) {
            // Asks every cell to attach its text watcher again.
            cell.attachTextWatcher();
        }
    }

    @Override
    public void clearAnswer2() {
        // Clears the stored answer and empties every cell, without notifying the answer listener.
        setAnswerInternal(null);
    }

    @Override
    public FillInTheBlanksAnswer getAnswer() {
        return getAnswerInternal();
    }

    @Override
    public FillInTheBlanksAnswer getSelectedAnswer() {
        return getAnswerInternal();
    }

    @Override
    public void setAnswer(FillInTheBlanksAnswer answer) {
        // Compares against the answer built from the cell contents, not the stored one. Setting an
        // answer that the cells already produce is a no-op.
        FillInTheBlanksAnswer currentAnswer = getAnswerInternal();
        if (Objects.equals(currentAnswer, answer)) {
            return;
        }

        setAnswerInternal(answer);

        if (answerChangedListener != null) {
            // Notifies with the answer read back from the cells after they are filled. It is null
            // if the shown text fails validation.
            answerChangedListener.onAnswerChanged(getAnswerInternal());
        }
    }

    @Override
    public void setSelectedAnswer(FillInTheBlanksAnswer answer) {
        // Changes only what the cells show, not the stored answer used by setAnswerFeedback.
        setSelectedAnswerInternal(answer);
    }

    /**
     * These static helpers give the anonymous cell listener access to this view's private state
     * and methods, which they read or change at the moment they are called.
     */
    static FillInTheBlanksAnswer getCurrentAnswer(FillInTheBlanksAnswerSectionViewV2 answerSectionV2) {
        return answerSectionV2.answer;
    }

    static AnswerChangeListener getAnswerChangedListener(FillInTheBlanksAnswerSectionViewV2 answerSectionV2) {
        return answerSectionV2.answerChangedListener;
    }

    static void setCurrentAnswer(FillInTheBlanksAnswerSectionViewV2 answerSectionV2, FillInTheBlanksAnswer answer) {
        answerSectionV2.answer = answer;
    }

    static FillInTheBlanksAnswer computeAnswer(FillInTheBlanksAnswerSectionViewV2 answerSectionV2) {
        return answerSectionV2.getAnswerInternal();
    }

    static void refreshContentDescription(FillInTheBlanksAnswerSectionViewV2 contentDescriptionHolder) {
        contentDescriptionHolder.updateContentDescription();
    }

    static void validateCell(
            FillInTheBlanksAnswerSectionViewV2 answerSectionV2,
            FillInTheBlanksCellV2 fillInTheBlanksView) {
        answerSectionV2.applyCellValidation(fillInTheBlanksView);
    }
}
