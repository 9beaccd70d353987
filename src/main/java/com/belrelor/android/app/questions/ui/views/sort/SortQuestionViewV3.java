/*
 * Pairs QuestionViewV2's shared question layout with the V3 sorting answer section, typed to
 * SortingQuestion and SortingAnswer. The constructors forward unchanged to the base. The one
 * override supplies which section is used for sorting questions.
 */
package com.belrelor.android.app.questions.ui.views.sort;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import com.belrelor.android.app.questions.models.sorting.SortingAnswer;
import com.belrelor.android.app.questions.models.sorting.SortingQuestion;
import com.belrelor.android.app.questions.ui.views.AnswerSectionView;
import com.belrelor.android.app.questions.ui.views.QuestionViewV2;
import com.belrelor.android.app.questions.ui.views.common.answer_section.sort.SortingAnswerSectionViewV3;

/**
 * A sorting question view: the shared question layout with the sorting answer section.
 */
public class SortQuestionViewV3 extends QuestionViewV2<SortingQuestion, SortingAnswer> {

    public SortQuestionViewV3(Context context) {
        super(context);
    }

    public SortQuestionViewV3(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * defStyleAttr is a theme attribute pointing at a default style; passing 0 applies none.
     */
    public SortQuestionViewV3(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected AnswerSectionView<SortingQuestion, SortingAnswer> createAnswerSection(LayoutInflater inflater, View parent) {
        // Each call returns a new SortingAnswerSectionViewV3, created with the parent view's
        // context rather than this view's own.
        return new SortingAnswerSectionViewV3(parent.getContext());
    }
}
