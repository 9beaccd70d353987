/*
 * Student fragment for word questions. newInstance writes the question and MetaItem into the
 * arguments as a QuestionArgs Bundle. onAttach reads them back, builds a WordQuestionPresenter
 * from them and injects the fragment before the base onAttach runs. The created view submits
 * through the injected presenter when Enter is pressed, and onSetupViews shows a case-sensitivity
 * notice only for questions whose answers are case sensitive.
 */
package com.belrelor.android.app.questions.ui.fragment.word;

import android.content.Context;
import android.os.Bundle;

import com.belrelor.android.app.THApplication;
import com.belrelor.android.app.api.model.json.MetaItem;
import com.belrelor.android.app.questions.models.word.WordAnswer;
import com.belrelor.android.app.questions.models.word.WordAnswerDetails;
import com.belrelor.android.app.questions.models.word.WordQuestion;
import com.belrelor.android.app.questions.ui.fragment.StudentQuestionFragmentV2;
import com.belrelor.android.app.questions.ui.views.QuestionViewV2;
import com.belrelor.android.app.questions.ui.views.word.WordQuestionViewV2;

import unnamed.QuestionArgs;
import unnamed.QuestionViewCallbacks;
import unnamed.StringIds;
import unnamed.WordQuestionPresenter;

public class StudentWordQuestionFragmentV2 extends StudentQuestionFragmentV2<WordQuestion, WordAnswer, WordQuestion.WordQuestionBuilder, WordAnswerDetails> {

    // region Lifecycle

    public static StudentWordQuestionFragmentV2 newInstance(WordQuestion question, MetaItem metaItem) {
        Bundle args = new QuestionArgs.Builder<WordQuestion>()
                .setQuestion(question)
                .setMetaItem(metaItem)
                .build()
                .toBundle();
        StudentWordQuestionFragmentV2 fragment = new StudentWordQuestionFragmentV2();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        // The fields are assigned before the presenter is built because its constructor takes
        // question and metaItem.
        QuestionArgs<WordQuestion> args = QuestionArgs.fromBundle(getArguments(), WordQuestion.class);
        question = args.getQuestion();
        metaItem = args.getMetaItem();
        THApplication.getAppComponent().getQuestionsComponent().plusWordQuestion(new WordQuestionPresenter(this, question, metaItem)).inject(this);
        super.onAttach(context);
    }

    // endregion

    // region Views

    @Override
    protected QuestionViewV2<WordQuestion, WordAnswer> createQuestionView(Context context) {
        WordQuestionViewV2 questionView = new WordQuestionViewV2(context);
        questionView.setOnEnterPressedListener(new QuestionViewCallbacks.OnEnterPressedListener() {
            @Override
            public void onEnterPressed() {
                // presenter is looked up when the key is pressed, so it only needs to be injected
                // by then, not when the view is created.
                presenter.submit();
            }
        });
        return questionView;
    }

    @Override
    protected void onSetupViews() {
        // For case-insensitive answers, this method neither sets nor shows a call-to-action.
        if (question.getAnswerDetails().getAreAnswersCaseSensitive()) {
            questionView.setCallToAction(getString(StringIds.answer_is_case_sensitive));
            questionView.showCallToAction();
        }
    }

    // endregion
}
