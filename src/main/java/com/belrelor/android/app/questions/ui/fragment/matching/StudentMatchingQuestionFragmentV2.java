/*
 * Student fragment for matching questions. The static factory stores the question and MetaItem as
 * QuestionArgs in the fragment arguments. onAttach reads them back into the inherited fields and
 * injects dependencies through a matching-question module. The view hooks create a
 * MatchingQuestionViewV3 and show a fixed list-label prompt above it.
 */
package com.belrelor.android.app.questions.ui.fragment.matching;

import android.content.Context;

import com.belrelor.android.app.THApplication;
import com.belrelor.android.app.api.model.json.MetaItem;
import com.belrelor.android.app.questions.models.matching.MatchingAnswer;
import com.belrelor.android.app.questions.models.matching.MatchingAnswerDetails;
import com.belrelor.android.app.questions.models.matching.MatchingQuestion;
import com.belrelor.android.app.questions.ui.fragment.StudentQuestionFragmentV2;
import com.belrelor.android.app.questions.ui.views.QuestionViewV2;
import com.belrelor.android.app.questions.ui.views.matching.MatchingQuestionViewV3;

import unnamed.MatchingQuestionModule;
import unnamed.QuestionArgs;
import unnamed.StringIds;

public class StudentMatchingQuestionFragmentV2 extends StudentQuestionFragmentV2<MatchingQuestion, MatchingAnswer,
        MatchingQuestion.MatchingQuestionBuilder, MatchingAnswerDetails> {

    // region Lifecycle

    public static StudentMatchingQuestionFragmentV2 newInstance(MatchingQuestion question, MetaItem metaItem) {
        QuestionArgs<MatchingQuestion> args = new QuestionArgs.Builder<MatchingQuestion>()
                .setQuestion(question)
                .setMetaItem(metaItem)
                .build();
        StudentMatchingQuestionFragmentV2 fragment = new StudentMatchingQuestionFragmentV2();
        fragment.setArguments(args.toBundle());
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        // Reads back the Bundle that newInstance wrote, typed with MatchingQuestion.class. The
        // fields are set first because the module constructor below is handed question, and inject
        // completes before super.onAttach is called.
        QuestionArgs<MatchingQuestion> args = QuestionArgs.fromBundle(getArguments(), MatchingQuestion.class);
        question = args.getQuestion();
        metaItem = args.getMetaItem();
        THApplication.getAppComponent().getQuestionsComponent().plusMatchingQuestion(new MatchingQuestionModule(this, question, args.getMetaItem())).inject(this);
        super.onAttach(context);
    }

    // endregion

    // region Views

    @Override
    protected QuestionViewV2<MatchingQuestion, MatchingAnswer> createQuestionView(Context context) {
        return new MatchingQuestionViewV3(context);
    }

    @Override
    protected void onSetupViews() {
        // The prompt does not depend on the question's details, so the matching list label is set
        // and shown for every matching question.
        questionView.setCallToAction(getString(StringIds.question_matching_list_label));
        questionView.showCallToAction();
    }

    //endregion
}
