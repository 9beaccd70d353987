/*
 * Student fragment for multiple-choice questions, built on the generic question fragment.
 * newInstance packs the question and MetaItem into the fragment arguments. onAttach restores them
 * into the inherited fields and injects this fragment through the multiple-choice subcomponent.
 * createQuestionView returns a MultipleChoiceQuestionViewV2, and onSetupViews adds a prompt only
 * when the question accepts several answers.
 */
package com.belrelor.android.app.questions.ui.fragment.multiple_choice;

import android.content.Context;

import com.belrelor.android.app.THApplication;
import com.belrelor.android.app.api.model.json.MetaItem;
import com.belrelor.android.app.questions.models.multiple_choice.MultipleChoiceAnswer;
import com.belrelor.android.app.questions.models.multiple_choice.MultipleChoiceAnswerDetails;
import com.belrelor.android.app.questions.models.multiple_choice.MultipleChoiceQuestion;
import com.belrelor.android.app.questions.ui.fragment.StudentQuestionFragmentV2;
import com.belrelor.android.app.questions.ui.views.QuestionViewV2;
import com.belrelor.android.app.questions.ui.views.multiple_choice.MultipleChoiceQuestionViewV2;

import unnamed.MultipleChoiceQuestionView;
import unnamed.QuestionArgs;
import unnamed.StringIds;

public class StudentMultipleChoiceQuestionFragmentV2 extends
        StudentQuestionFragmentV2<MultipleChoiceQuestion, MultipleChoiceAnswer, MultipleChoiceQuestion.MultipleChoiceQuestionBuilder,
                MultipleChoiceAnswerDetails> {

    // region Lifecycle

    public static StudentMultipleChoiceQuestionFragmentV2 newInstance(MultipleChoiceQuestion question, MetaItem metaItem) {
        QuestionArgs<MultipleChoiceQuestion> args = new QuestionArgs.Builder<MultipleChoiceQuestion>()
                .setQuestion(question)
                .setMetaItem(metaItem)
                .build();
        StudentMultipleChoiceQuestionFragmentV2 fragment = new StudentMultipleChoiceQuestionFragmentV2();
        fragment.setArguments(args.toBundle());
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        // The fields are filled before the injection call because the object passed to
        // plusMultipleChoiceQuestion is constructed from question; super.onAttach runs last, after
        // injection.
        QuestionArgs<MultipleChoiceQuestion> args = QuestionArgs.fromBundle(getArguments(), MultipleChoiceQuestion.class);
        question = args.getQuestion();
        metaItem = args.getMetaItem();
        THApplication.getAppComponent().getQuestionsComponent().plusMultipleChoiceQuestion(new MultipleChoiceQuestionView(this, question, args
                .getMetaItem
                        ())).inject(this);
        super.onAttach(context);
    }

    // endregion

    // region Views

    @Override
    protected QuestionViewV2<MultipleChoiceQuestion, MultipleChoiceAnswer> createQuestionView(Context context) {
        return new MultipleChoiceQuestionViewV2(context);
    }

    @Override
    protected void onSetupViews() {
        // Reads the answer details of the question restored in onAttach, so onAttach must have run
        // first. For a question that accepts a single answer, this method neither sets nor shows a
        // call-to-action.
        if (question.getAnswerDetails().isAcceptsMultipleAnswers()) {
            questionView.setCallToAction(getString(StringIds.question_multiple_choice_select_multiple));
            questionView.showCallToAction();
        }
    }

    // endregion
}
