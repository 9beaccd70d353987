/*
 * Pairs QuestionViewV2's shared question layout with the V2 numeric answer section, typed to
 * NumericQuestion and NumericAnswer. The three standard view constructors only forward to the
 * base. The override is the only place that chooses the numeric section.
 */
package com.belrelor.android.app.questions.ui.views.numeric;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import com.belrelor.android.app.questions.models.numeric.NumericAnswer;
import com.belrelor.android.app.questions.models.numeric.NumericQuestion;
import com.belrelor.android.app.questions.ui.views.AnswerSectionView;
import com.belrelor.android.app.questions.ui.views.QuestionViewV2;
import com.belrelor.android.app.questions.ui.views.common.answer_section.numeric.NumericAnswerSectionViewV2;

/**
 * A numeric question view: the shared question layout with the numeric answer section.
 */
public class NumericQuestionViewV2 extends QuestionViewV2<NumericQuestion, NumericAnswer> {

    public NumericQuestionViewV2(Context context) {
        super(context);
    }

    /**
     * The constructor inflation from XML uses; attrs holds the declared attributes.
     */
    public NumericQuestionViewV2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NumericQuestionViewV2(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected AnswerSectionView<NumericQuestion, NumericAnswer> createAnswerSection(LayoutInflater inflater, View parent) {
        // Creates a new section per call with the parent view's context, so resources and theme
        // come from where the section is placed.
        return new NumericAnswerSectionViewV2(parent.getContext());
    }
}
