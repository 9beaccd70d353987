/*
 * Shows the items of a sorting question as a draggable list and keeps the user's current order as
 * a SortingAnswer. setUp injects dependencies, inflates the layout, connects a
 * SortAnswerItemAdapter to a SortDragHelper and an ItemTouchHelper, and turns each reorder into a
 * new answer reported to the AnswerChangedListener. The answer is compared with the question's
 * correct answers to switch between feedback modes. Each mode changes the list background, the
 * item icons and the feedback views. setQuestion must come first for item states, reset and
 * checking to work, since these read the question's details and return early or skip states while
 * it is null.
 */
package com.belrelor.android.app.questions.ui.views.common.answer_section.sort;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belrelor.android.app.R;
import com.belrelor.android.app.THApplication;
import com.belrelor.android.app.logging.Logger;
import com.belrelor.android.app.questions.models.sorting.SortingAnswer;
import com.belrelor.android.app.questions.models.sorting.SortingQuestion;
import com.belrelor.android.app.questions.ui.InlineQuestionFontSizeUtils;
import com.belrelor.android.app.questions.ui.InlineQuestionFontSizeUtils.Companion.QuestionComponent;
import com.belrelor.android.app.questions.ui.views.AnswerFeedback;
import com.belrelor.android.app.questions.ui.views.AnswerSectionView;
import com.belrelor.android.app.util.features.UserFeature;

import java.util.List;
import java.util.Set;

import unnamed.AnswerChangedListener;
import unnamed.AnswerCheckCallback;
import unnamed.Combiner;
import unnamed.DragDropDecoration;
import unnamed.FeatureManager;
import unnamed.FeedbackViewUpdater;
import unnamed.ItemViewFactory;
import unnamed.Observable;
import unnamed.SortDecoration;
import unnamed.SortDragHelper;

public class SortAnswerSectionViewV2 extends AnswerSectionView<SortingQuestion, SortingAnswer> {

    private static final String TAG = SortAnswerSectionViewV2.class.getSimpleName();

    private LinearLayout yourAnswerContainer;

    private TextView yourAnswerText;

    /**
     * These three views are handed to FeedbackViewUpdater together with the current feedback mode.
     */
    private ImageView feedbackImage;

    private RecyclerView recyclerView;

    /**
     * Null until setQuestion; several methods return early, or build items without state, while it
     * is null.
     */
    private SortingQuestion question;

    /**
     * Current order; identity and equals checks against it stop unchanged orders from being
     * reported or applied again.
     */
    private SortingAnswer answer;

    private AnswerChangedListener<SortingAnswer> answerListener;

    /**
     * Last applied feedback mode; each show method returns early when its mode is already set. It
     * starts null, so the first clearFeedback in setUp passes that check.
     */
    private AnswerFeedback feedback;

    /**
     * Passed on to FeedbackViewUpdater; changing it draws nothing until the feedback mode next
     * changes.
     */
    private boolean feedbackVisible = false;

    /**
     * Read once in setUp from the feature flag; it picks the item decoration and the drag helper
     * mode, and whether clearing feedback resets the background.
     */
    private boolean useNewDragDrop;

    /**
     * Set by the injection in setUp, and needed before the adapter is built there.
     */
    ItemViewFactory itemViewFactory;

    FeatureManager featureManager;

    SortAnswerItemAdapter adapter;

    private SortDragHelper dragHelper;

    public SortAnswerSectionViewV2(Context context) {
        super(context);
        setUp(context);
    }

    public SortAnswerSectionViewV2(Context context, AttributeSet attrs) {
        super(context, attrs);
        setUp(context);
    }

    public SortAnswerSectionViewV2(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setUp(context);
    }

    /**
     * Build the data objects from the sort items (a list of sort items).
     * Without ideal items of the same size, the items carry no correctness state.
     *
     * @param items      The sort items of the answer
     * @param idealItems The correct sort items which is used to determine if `items` are correct
     * @return the list of built sort items
     */
    private List<SortItem> buildItems(List<String> items, List<String> idealItems) {
        List<SortItem> sortItems;
        if (idealItems == null || idealItems.size() != items.size()) {
            sortItems = SortItem.fromTexts(items);
        } else {
            //If the ideal list has the same size as the user's sort list, construct sort items that compare the two
            sortItems = Observable
                    .zip(
                            Observable.fromIterable(items),
                            Observable.fromIterable(idealItems),
                            new Combiner<String, String, SortItem>() {
                                @Override
                                public SortItem apply(String item, String correctItem) throws Exception {
                                    // Items are compared by position: items [B, A, C] against
                                    // ideal [A, B, C] give INCORRECT, INCORRECT, CORRECT.
                                    return new SortItem(item, item.equals(correctItem) ? SortItem.State.CORRECT : SortItem.State.INCORRECT);
                                }
                            })
                    .toList()
                    .blockingGet();
        }

        return sortItems;
    }

    private void setUp(Context context) {
        // Injection has to run first, because featureManager and itemViewFactory are read right
        // after it.
        THApplication.getInstance().getAppComponent().inject(this);
        useNewDragDrop = featureManager.isEnabled(UserFeature.ANDROID_NEW_DRAG_DROP);
        LayoutInflater.from(context).inflate(R.layout.view_sort_answer_section_v2, this, true);

        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT);
        // getDimension returns pixels as a float, which is truncated to an int for the margins.
        int sideMargins = (int) getResources().getDimension(R.dimen.multiple_choice_answer_section_side_padding);
        params.setMargins(sideMargins, 0, sideMargins, 0);

        setLayoutParams(params);

        yourAnswerText = findViewById(R.id.sorting_question_your_answer_text);
        yourAnswerContainer = findViewById(R.id.your_answer_container);
        feedbackImage = findViewById(R.id.sorting_question_feedback_image);

        recyclerView = findViewById(R.id.recycler_view_sorting_answer);
        recyclerView.setHasFixedSize(true);
        recyclerView.setNestedScrollingEnabled(false);

        //Initialize Layout to be linear
        recyclerView.setLayoutManager(new LinearLayoutManager(context));

        //The item decoration depends on the drag and drop variant
        recyclerView.addItemDecoration(useNewDragDrop ? new DragDropDecoration(context) : new SortDecoration(context));

        recyclerView.requestFocus();

        SortAnswerItemAdapter adapter = new SortAnswerItemAdapter(itemViewFactory, featureManager);
        recyclerView.setAdapter(adapter);
        this.adapter = adapter;

        // The drag helper reports moves and drag-state changes to the adapter, which starts drags
        // itself through the ItemTouchHelper it is given.
        dragHelper = SortDragHelper.create(adapter);
        dragHelper.setUseNewDragDrop(useNewDragDrop);
        ItemTouchHelper itemTouchHelper = new ItemTouchHelper(dragHelper);
        itemTouchHelper.attachToRecyclerView(recyclerView);
        adapter.setItemTouchHelper(itemTouchHelper);

        adapter.setOrderListener(new SortAnswerItemAdapter.OrderListener() {
            @Override
            public void onOrderChanged(List<SortItem> items) {
                SortingAnswer newAnswer = new SortingAnswer(SortItem.toTexts(items));
                // Checks identity first, then equals; a move that leaves an equal order, such as
                // swapping two equal texts, is neither reported nor announced.
                if (newAnswer != answer && !newAnswer.equals(answer)) {
                    answer = newAnswer;
                    if (answerListener != null) {
                        answerListener.onAnswerChanged(answer);
                    }

                    recyclerView.announceForAccessibility(getResources().getString(R.string.acc_reordered_items));
                }
            }
        });

        // feedback is still null here, so this call sets NONE, hides the item states and draws the
        // initial feedback views.
        clearFeedback();
    }

    private void showCorrectFeedback() {
        if (feedback == AnswerFeedback.CORRECT) return;
        feedback = AnswerFeedback.CORRECT;
        adapter.setShowState(true);
        recyclerView.setBackgroundResource(R.drawable.question_feedback_background_correct);
        FeedbackViewUpdater.update(feedback, yourAnswerContainer, yourAnswerText,
                feedbackImage, feedbackVisible);
    }

    private void disableDragging() {
        dragHelper.setDragEnabled(false);
    }

    private void enableDragging() {
        dragHelper.setDragEnabled(true);
    }

    private void showIncorrectFeedback() {
        if (feedback == AnswerFeedback.INCORRECT) {
            return;
        }
        feedback = AnswerFeedback.INCORRECT;
        adapter.setShowState(true);
        recyclerView.setBackgroundResource(R.drawable.question_feedback_background_incorrect);
        FeedbackViewUpdater.update(feedback, yourAnswerContainer, yourAnswerText,
                feedbackImage, feedbackVisible);
    }

    private void clearFeedback() {
        if (feedback == AnswerFeedback.NONE) return;
        feedback = AnswerFeedback.NONE;
        adapter.setShowState(false);
        // Only the old layout resets the list background to the neutral one; the new variant
        // leaves the background as it is.
        if (!useNewDragDrop) {
            recyclerView.setBackgroundResource(R.drawable.question_feedback_background_none);
        }
        FeedbackViewUpdater.update(feedback, yourAnswerContainer, yourAnswerText,
                feedbackImage, feedbackVisible);
    }

    private void setAdapterItems(List<String> items) {
        List<String> idealItems = null;

        // Without a question, or without correct answers, the items get no correctness state.
        if (question != null) {
            Set<SortingAnswer> idealAnswers = question.getAnswerDetails().getCorrectAnswers();
            //Check if ideal answer set is not empty
            if (!idealAnswers.isEmpty()) {
                //Use the sort values of the first ideal answer
                idealItems = idealAnswers.iterator().next().getItems();
            }
        }

        adapter.setItems(buildItems(items, idealItems));
    }

    /**
     * A null answer with a question falls back to the question's original order; with no question,
     * it only clears the answer and leaves the list as it is.
     */
    private void setAnswerInternal(SortingAnswer answer) {
        List<String> items;
        if (answer != null) {
            this.answer = answer;
            items = answer.getItems();
        } else if (question == null) {
            this.answer = null;
            return;
        } else {
            this.answer = new SortingAnswer(question.getAnswerDetails().getItems());
            items = question.getAnswerDetails().getItems();
        }

        setAdapterItems(items);
    }

    private void showCorrectAnswers() {
        if (feedback == AnswerFeedback.SHOW_CORRECT) {
            return;
        }

        feedback = AnswerFeedback.SHOW_CORRECT;
        adapter.setShowState(true);
        recyclerView.setBackgroundResource(R.drawable.question_feedback_background_none);
        FeedbackViewUpdater.update(feedback, yourAnswerContainer, yourAnswerText,
                feedbackImage, feedbackVisible);
    }

    private void showSubmittedFeedback() {
        if (feedback == AnswerFeedback.SUBMITTED) {
            return;
        }
        feedback = AnswerFeedback.SUBMITTED;
        adapter.setShowState(false);
        recyclerView.setBackgroundResource(R.drawable.question_feedback_background_submitted);
        FeedbackViewUpdater.update(feedback, yourAnswerContainer, yourAnswerText,
                feedbackImage, feedbackVisible);
    }

    @Override
    public void revealCorrectAnswer() {
        if (question == null) {
            return;
        }

        Set<SortingAnswer> idealAnswers = question.getAnswerDetails().getCorrectAnswers();
        if (idealAnswers.isEmpty()) {
            return;
        }

        //Set the answer to ideal answer and show it
        answer = idealAnswers.toArray(new SortingAnswer[idealAnswers.size()])[0];
        setAdapterItems(answer.getItems());
        showCorrectAnswers();

    }

    @Override
    public void setFeedbackVisible(boolean visible) {
        feedbackVisible = visible;
    }

    @Override
    public SortingAnswer getAnswer() {
        return answer;
    }

    /**
     * Returns the same current order as getAnswer.
     */
    @Override
    public SortingAnswer getSelectedAnswer() {
        return answer;
    }

    @Override
    public void setQuestion(SortingQuestion question, boolean isAttendee, int inlineFontSize) {
        this.question = question;

        // The font size is computed once per question and applies to rows bound from now on.
        adapter.setTextSize(InlineQuestionFontSizeUtils.Companion.getFontSize(inlineFontSize,
                QuestionComponent.ANSWER_SECTION, getContext()));

        setAdapterItems(question.getAnswerDetails().getItems());
        // The answer starts as the question's given order, so an untouched list already reads as
        // that order.
        answer = new SortingAnswer(question.getAnswerDetails().getItems());
    }

    @Override
    public void checkAnswer(AnswerCheckCallback<SortingAnswer> callback) {
        Set<SortingAnswer> idealAnswers = null;
        if (question != null) {
            idealAnswers = question.getAnswerDetails().getCorrectAnswers();
        }

        if (idealAnswers == null || idealAnswers.isEmpty()) {
            //There are no ideal answers to check against
            Logger.log(TAG, "checkAnswer : has no correct answers");
            return;
        }

        // The answer is correct when any ideal answer equals it under SortingAnswer.equals.
        boolean isCorrect = false;
        for (SortingAnswer ideal : idealAnswers) {
            if (ideal.equals(answer)) {
                isCorrect = true;
                break;
            }
        }

        // Rebinding from the answer refreshes the item states before the feedback below makes them
        // visible.
        setAdapterItems(answer.getItems());

        if (isCorrect) {
            showCorrectFeedback();
        } else {
            showIncorrectFeedback();
        }
    }

    @Override
    public void setAnswer(SortingAnswer answer) {
        // Skips identical or equal answers. A null answer, when the current one is not null, still
        // reaches setAnswerInternal, which restores the question's order.
        if (this.answer != answer && (this.answer == null || !this.answer.equals(answer))) {
            setAnswerInternal(answer);
        }
    }

    @Override
    public void setAnswerChangedListener(AnswerChangedListener<SortingAnswer> listener) {
        this.answerListener = listener;
    }

    @Override
    public void setAnswerFeedback(AnswerCheckCallback<SortingAnswer> callback) {
        if (answer == null) return;
        // Without a callback the answer is shown as submitted, with no correctness icons; with a
        // callback it is checked.
        if (callback == null) {
            showSubmittedFeedback();
        } else {
            checkAnswer(callback);
        }
    }

    @Override
    public void setAnswerSubmissionEnabled(boolean show) {
        // The enabled state also stands for the drag state, so a repeated value changes nothing.
        if (isEnabled() == show) {
            return;
        }
        setEnabled(show);
        if (show) enableDragging();
        else disableDragging();
    }

    @Override
    public void setSelectedAnswer(SortingAnswer answer) {
        // Unlike setAnswer, this applies the answer even when it equals the current one.
        setAnswerInternal(answer);
    }

    @Override
    public void resetFeedback() {
        // Only the feedback is cleared; the answer and the item order stay the same.
        clearFeedback();
    }

    @Override
    public void resetAnswer() {
        // Restores the question's original order without notifying answerListener.
        if (question != null) {
            answer = new SortingAnswer(question.getAnswerDetails().getItems());
            setAdapterItems(question.getAnswerDetails().getItems());
        } else {
            answer = null;
        }
    }


}
