/*
 * A question view that uses the shared question layout with a fill-in-the-blanks answer section.
 * Its three constructors pass straight to the base class, and its only other role is to supply
 * that section when the base view asks for it.
 */
package com.belrelor.android.app.questions.ui.views.fill_in_the_blanks;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import com.belrelor.android.app.questions.models.fill_in_the_blanks.FillInTheBlanksAnswer;
import com.belrelor.android.app.questions.models.fill_in_the_blanks.FillInTheBlanksQuestion;
import com.belrelor.android.app.questions.ui.views.AnswerSectionView;
import com.belrelor.android.app.questions.ui.views.QuestionViewV2;
import com.belrelor.android.app.questions.ui.views.common.answer_section.fill_in_the_blanks.FillInTheBlanksAnswerSectionViewV2;

/**
 * A fill-in-the-blanks question view: the shared question layout with the fill-in-the-blanks answer section.
 */
public class FillInTheBlanksQuestionViewV2 extends QuestionViewV2<FillInTheBlanksQuestion, FillInTheBlanksAnswer> {

    public FillInTheBlanksQuestionViewV2(Context context) {
        super(context);
    }

    public FillInTheBlanksQuestionViewV2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FillInTheBlanksQuestionViewV2(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected AnswerSectionView<FillInTheBlanksQuestion, FillInTheBlanksAnswer> createAnswerSection(LayoutInflater inflater, View parent) {
        // The section is built in code from the parent's context, and the inflater is not used;
        // the base view decides where the section is added.
        return new FillInTheBlanksAnswerSectionViewV2(parent.getContext());
    }
}
