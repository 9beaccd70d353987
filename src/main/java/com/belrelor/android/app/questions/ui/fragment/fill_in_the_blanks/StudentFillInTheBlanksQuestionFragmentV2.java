/*
 * Hosts a fill-in-the-blanks question on top of the shared student question fragment. The question
 * and meta item travel through the arguments bundle from newInstance to onAttach. onAttach
 * restores them, then injects dependencies through a session subcomponent before calling super.
 * The view forwards enter-key presses to the presenter through a private method.
 */
package com.belrelor.android.app.questions.ui.fragment.fill_in_the_blanks;

import android.content.Context;
import android.os.Bundle;

import com.belrelor.android.app.THApplication;
import com.belrelor.android.app.api.model.json.MetaItem;
import com.belrelor.android.app.questions.models.fill_in_the_blanks.FillInTheBlanksAnswer;
import com.belrelor.android.app.questions.models.fill_in_the_blanks.FillInTheBlanksAnswerDetails;
import com.belrelor.android.app.questions.models.fill_in_the_blanks.FillInTheBlanksQuestion;
import com.belrelor.android.app.questions.ui.fragment.StudentQuestionFragmentV2;
import com.belrelor.android.app.questions.ui.views.QuestionViewV2;
import com.belrelor.android.app.questions.ui.views.fill_in_the_blanks.FillInTheBlanksQuestionViewV2;

import unnamed.FillInTheBlanksQuestionModule;
import unnamed.QuestionArguments;

public class StudentFillInTheBlanksQuestionFragmentV2 extends StudentQuestionFragmentV2<FillInTheBlanksQuestion, FillInTheBlanksAnswer, FillInTheBlanksQuestion.FillInTheBlanksQuestionBuilder, FillInTheBlanksAnswerDetails> {
    /**
     * Used as the view's enter-key listener through a method reference. It needs presenter to have
     * been injected in onAttach.
     */
    private void onEnterPressed() {
        presenter.onEnterPressed();
    }

    public static StudentFillInTheBlanksQuestionFragmentV2 newInstance(FillInTheBlanksQuestion question,
                                                                       MetaItem metaItem) {

        Bundle args =
                new QuestionArguments.Builder<FillInTheBlanksQuestion, FillInTheBlanksAnswer,
                        FillInTheBlanksQuestion.Builder, FillInTheBlanksAnswerDetails>()
                        .setQuestion(question)
                        .setMetaItem(metaItem)
                        .build()
                        .toBundle();
        final StudentFillInTheBlanksQuestionFragmentV2 frag = new StudentFillInTheBlanksQuestionFragmentV2();
        frag.setArguments(args);
        return frag;
    }

    /**
     * Overridden with an empty body, so this hook does nothing for fill-in-the-blanks questions.
     */
    @Override
    protected void setupBodyContent() {

    }

    @Override
    protected QuestionViewV2<FillInTheBlanksQuestion, FillInTheBlanksAnswer> createQuestionView(Context context) {
        // The alias only lets the method reference below bind explicitly to this instance.
        final StudentFillInTheBlanksQuestionFragmentV2 fragment = this;

        FillInTheBlanksQuestionViewV2 questionView2 = new FillInTheBlanksQuestionViewV2(context);
        // The method reference is bound to this fragment instance, so the private onEnterPressed
        // is reachable from the view.
        questionView2.setOnEnterPressedListener(fragment::onEnterPressed);
        return questionView2;
    }

    @Override
    public void onAttach(Context context) {
        // Reads the bundle that newInstance wrote; the class argument selects the question type to
        // deserialize.
        final QuestionArguments args = QuestionArguments.fromBundle(getArguments(), FillInTheBlanksQuestion.class);
        question = args.getQuestion();
        metaItem = args.getMetaItem();

        // Injection runs before super.onAttach, so presenter and the other fields are set before
        // the base class attach runs.
        THApplication.getAppComponent()
                .getSessionComponent()
                .fillInTheBlanksQuestionComponent(new FillInTheBlanksQuestionModule(this, question, args.getMetaItem()))
                .inject(this);

        super.onAttach(context);
    }
}
