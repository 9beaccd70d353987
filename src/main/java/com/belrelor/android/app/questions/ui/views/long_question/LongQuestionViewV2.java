/*
 * Pairs QuestionViewV2's shared question layout with a long-answer section, typed to LongQuestion
 * and LongAnswer so the section and the base agree on the question and answer models. The three
 * constructors pass straight through to the base class. The one override supplies the answer
 * section.
 */
package com.belrelor.android.app.questions.ui.views.long_question;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import com.belrelor.android.app.questions.models.long_question.LongAnswer;
import com.belrelor.android.app.questions.models.long_question.LongQuestion;
import com.belrelor.android.app.questions.ui.views.AnswerSectionView;
import com.belrelor.android.app.questions.ui.views.QuestionViewV2;
import com.belrelor.android.app.questions.ui.views.common.answer_section.long_question.LongQuestionAnswerSectionView;

/**
 * A long (written) answer question view: the shared question layout with the long answer section.
 */
public class LongQuestionViewV2 extends QuestionViewV2<LongQuestion, LongAnswer> {

    public LongQuestionViewV2(Context context) {
        super(context);
    }

    /**
     * Layout inflation calls this constructor when the view is declared in XML; attrs carries the
     * tag's attributes.
     */
    public LongQuestionViewV2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * defStyleAttr names a theme attribute that holds the default style; 0 means no default style.
     */
    public LongQuestionViewV2(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected AnswerSectionView<LongQuestion, LongAnswer> createAnswerSection(LayoutInflater inflater, View parent) {
        // Builds a new section on each call from the parent view's context, so the section takes
        // that context's theme and resources.
        return new LongQuestionAnswerSectionView(parent.getContext());
    }
}
