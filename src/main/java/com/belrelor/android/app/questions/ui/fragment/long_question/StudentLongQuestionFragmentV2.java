/*
 * Builds the student fragment for long-answer questions on top of the generic question fragment.
 * newInstance packs the question and its MetaItem into an argument Bundle through QuestionArgs,
 * onAttach unpacks them into the inherited question and metaItem fields and wires dependencies
 * through the questions component, and createQuestionView supplies a LongQuestionViewV2. The base
 * class does the rest, typed by the question, answer, builder and answer-details classes given
 * here.
 */
package com.belrelor.android.app.questions.ui.fragment.long_question;

import android.content.Context;
import android.os.Bundle;

import com.belrelor.android.app.THApplication;
import com.belrelor.android.app.api.model.json.MetaItem;
import com.belrelor.android.app.questions.models.long_question.LongAnswer;
import com.belrelor.android.app.questions.models.long_question.LongAnswerDetails;
import com.belrelor.android.app.questions.models.long_question.LongQuestion;
import com.belrelor.android.app.questions.ui.fragment.StudentQuestionFragmentV2;
import com.belrelor.android.app.questions.ui.views.QuestionViewV2;
import com.belrelor.android.app.questions.ui.views.long_question.LongQuestionViewV2;

import unnamed.LongQuestionPresenter;
import unnamed.QuestionArgs;

public class StudentLongQuestionFragmentV2 extends StudentQuestionFragmentV2<LongQuestion, LongAnswer, LongQuestion.LongQuestionBuilder, LongAnswerDetails> {

    // region Lifecycle

    public static StudentLongQuestionFragmentV2 newInstance(LongQuestion question, MetaItem metaItem) {
        // The question and MetaItem travel as fragment arguments, which Android keeps when it
        // recreates the fragment; onAttach reads the same QuestionArgs back using
        // LongQuestion.class as the type.
        Bundle args = new QuestionArgs.Builder<LongQuestion>()
                .setQuestion(question)
                .setMetaItem(metaItem)
                .build()
                .toBundle();
        StudentLongQuestionFragmentV2 fragment = new StudentLongQuestionFragmentV2();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        // question must be set before the presenter is built, because the presenter takes it as a
        // constructor argument; injection then finishes before super.onAttach runs.
        QuestionArgs<LongQuestion> args = QuestionArgs.fromBundle(getArguments(), LongQuestion.class);
        question = args.getQuestion();
        metaItem = args.getMetaItem();
        THApplication.getAppComponent().getQuestionsComponent().plusLongQuestion(new LongQuestionPresenter(this, question, args.getMetaItem())).inject(this);
        super.onAttach(context);
    }
    // endregion

    // region Views

    @Override
    protected QuestionViewV2<LongQuestion, LongAnswer> createQuestionView(Context context) {
        return new LongQuestionViewV2(context);
    }

    // endregion
}
