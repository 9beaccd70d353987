/*
 * Student fragment for sorting questions, typed on SortingQuestion and its answer classes.
 * newInstance stores the question and MetaItem in the arguments. onAttach restores them and
 * injects the fragment through a SortQuestionPresenterInjector built from them, then calls the
 * base onAttach. The view hooks create a SortQuestionViewV3 and always show the sort list label.
 */
package com.belrelor.android.app.questions.ui.fragment.sort;

import android.content.Context;

import com.belrelor.android.app.THApplication;
import com.belrelor.android.app.api.model.json.MetaItem;
import com.belrelor.android.app.questions.models.sorting.SortingAnswer;
import com.belrelor.android.app.questions.models.sorting.SortingAnswerDetails;
import com.belrelor.android.app.questions.models.sorting.SortingQuestion;
import com.belrelor.android.app.questions.ui.fragment.StudentQuestionFragmentV2;
import com.belrelor.android.app.questions.ui.views.QuestionViewV2;
import com.belrelor.android.app.questions.ui.views.sort.SortQuestionViewV3;

import unnamed.QuestionArgs;
import unnamed.SortQuestionPresenterInjector;
import unnamed.StringIds;

public class StudentSortQuestionFragmentV2 extends StudentQuestionFragmentV2<SortingQuestion, SortingAnswer, SortingQuestion.SortingQuestionBuilder, SortingAnswerDetails> {

    // region Lifecycle

    public static StudentSortQuestionFragmentV2 newInstance(SortingQuestion question, MetaItem metaItem) {
        QuestionArgs<SortingQuestion> args = new QuestionArgs.Builder<SortingQuestion>()
                .setQuestion(question)
                .setMetaItem(metaItem)
                .build();
        StudentSortQuestionFragmentV2 fragment = new StudentSortQuestionFragmentV2();
        fragment.setArguments(args.toBundle());
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        // The class literal tells QuestionArgs which question type to rebuild from the Bundle, so
        // it has to match the type that newInstance stored.
        QuestionArgs<SortingQuestion> args = QuestionArgs.fromBundle(getArguments(), SortingQuestion.class);
        question = args.getQuestion();
        metaItem = args.getMetaItem();
        THApplication.getAppComponent().getQuestionsComponent().plusSortQuestion(new SortQuestionPresenterInjector(this, question, metaItem)).inject(this);
        super.onAttach(context);
    }

    // endregion

    // region Views

    @Override
    protected QuestionViewV2<SortingQuestion, SortingAnswer> createQuestionView(Context context) {
        return new SortQuestionViewV3(context);
    }

    @Override
    protected void onSetupViews() {
        // The label does not depend on the question, so it is set and shown for every sorting
        // question.
        questionView.setCallToAction(getString(StringIds.question_sort_list_label));
        questionView.showCallToAction();
    }

    // endregion
}
