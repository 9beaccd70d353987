/*
 * Pairs QuestionViewV2's shared question layout with the V3 matching answer section, typed to
 * MatchingQuestion and MatchingAnswer. The constructors only forward to the base class, and
 * createAnswerSection is the single point where the matching behaviour comes in. Changing the
 * section class here changes every screen that uses this view.
 */
package com.belrelor.android.app.questions.ui.views.matching;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import com.belrelor.android.app.questions.models.matching.MatchingAnswer;
import com.belrelor.android.app.questions.models.matching.MatchingQuestion;
import com.belrelor.android.app.questions.ui.views.AnswerSectionView;
import com.belrelor.android.app.questions.ui.views.QuestionViewV2;
import com.belrelor.android.app.questions.ui.views.common.answer_section.matching.MatchingAnswerSectionViewV3;

/**
 * A matching question view: the shared question layout with the matching answer section.
 */
public class MatchingQuestionViewV3 extends QuestionViewV2<MatchingQuestion, MatchingAnswer> {

    public MatchingQuestionViewV3(Context context) {
        super(context);
    }

    public MatchingQuestionViewV3(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MatchingQuestionViewV3(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected AnswerSectionView<MatchingQuestion, MatchingAnswer> createAnswerSection(LayoutInflater inflater, View parent) {
        // Built from the parent view's context, not this view's own, and a new instance is made on
        // every call.
        return new MatchingAnswerSectionViewV3(parent.getContext());
    }
}
