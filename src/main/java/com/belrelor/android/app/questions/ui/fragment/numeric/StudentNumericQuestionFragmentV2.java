/*
 * Student fragment for numeric questions. The arguments go in as a QuestionArgs Bundle from
 * newInstance and come back out in onAttach, which also builds a NumericQuestionPresenter from the
 * restored question and metaItem and injects the fragment. The view it creates forwards the Enter
 * key straight to presenter.submit(). The prompt shown above the view depends on whether the
 * answer uses significant figures.
 */
package com.belrelor.android.app.questions.ui.fragment.numeric;

import android.content.Context;
import android.os.Bundle;

import com.belrelor.android.app.THApplication;
import com.belrelor.android.app.api.model.json.MetaItem;
import com.belrelor.android.app.questions.models.numeric.NumericAnswer;
import com.belrelor.android.app.questions.models.numeric.NumericAnswerDetails;
import com.belrelor.android.app.questions.models.numeric.NumericQuestion;
import com.belrelor.android.app.questions.ui.fragment.StudentQuestionFragmentV2;
import com.belrelor.android.app.questions.ui.views.QuestionViewV2;
import com.belrelor.android.app.questions.ui.views.numeric.NumericQuestionViewV2;

import unnamed.NumericQuestionPresenter;
import unnamed.QuestionArgs;
import unnamed.QuestionViewCallbacks;
import unnamed.StringIds;

public class StudentNumericQuestionFragmentV2 extends StudentQuestionFragmentV2<NumericQuestion, NumericAnswer, NumericQuestion.NumericQuestionBuilder, NumericAnswerDetails> {

    // region Lifecycle

    public static StudentNumericQuestionFragmentV2 newInstance(NumericQuestion question, MetaItem metaItem) {
        Bundle args = new QuestionArgs.Builder<NumericQuestion>()
                .setQuestion(question)
                .setMetaItem(metaItem)
                .build()
                .toBundle();
        StudentNumericQuestionFragmentV2 fragment = new StudentNumericQuestionFragmentV2();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        QuestionArgs<NumericQuestion> args = QuestionArgs.fromBundle(getArguments(), NumericQuestion.class);
        question = args.getQuestion();
        metaItem = args.getMetaItem();
        // question and metaItem must already be set here because both go into the presenter;
        // super.onAttach then runs after injection has finished.
        THApplication.getAppComponent().getQuestionsComponent().plusNumericQuestion(new NumericQuestionPresenter(this, question, metaItem)).inject(this);
        super.onAttach(context);
    }

    // endregion

    // region Views

    @Override
    protected QuestionViewV2<NumericQuestion, NumericAnswer> createQuestionView(Context context) {
        NumericQuestionViewV2 questionView = new NumericQuestionViewV2(context);
        questionView.setOnEnterPressedListener(new QuestionViewCallbacks.OnEnterPressedListener() {
            @Override
            public void onEnterPressed() {
                // presenter is read when Enter is pressed, not when the view is built, so it only
                // needs to be injected by the time of the first key press.
                presenter.submit();
            }
        });
        return questionView;
    }

    @Override
    protected void onSetupViews() {
        // Exactly one of two prompts is chosen: the scientific-notation wording when significant
        // figures are used, and the plain numeric wording otherwise. Either way, the prompt is
        // then shown.
        if (question.getAnswerDetails().isUseSignificantFigures()) {
            questionView.setCallToAction(getString(StringIds.question_cta_scientific_notation_numeric_answer));
        } else {
            questionView.setCallToAction(getString(StringIds.question_cta_numeric_answer));
        }
        questionView.showCallToAction();
    }

    // endregion
}
