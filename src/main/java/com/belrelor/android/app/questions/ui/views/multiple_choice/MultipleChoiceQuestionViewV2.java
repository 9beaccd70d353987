/*
 * Pairs QuestionViewV2's shared question layout with the V2 multiple-choice answer section. The
 * generic arguments, MultipleChoiceQuestion and MultipleChoiceAnswer, must match the section's own
 * type parameters, or the override's return type won't compile. The constructors add nothing to
 * the base class.
 */
package com.belrelor.android.app.questions.ui.views.multiple_choice;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import com.belrelor.android.app.questions.models.multiple_choice.MultipleChoiceAnswer;
import com.belrelor.android.app.questions.models.multiple_choice.MultipleChoiceQuestion;
import com.belrelor.android.app.questions.ui.views.AnswerSectionView;
import com.belrelor.android.app.questions.ui.views.QuestionViewV2;
import com.belrelor.android.app.questions.ui.views.common.answer_section.multiple_choice.MultipleChoiceAnswerSectionViewV2;

/**
 * A multiple-choice question view: the shared question layout with the multiple-choice answer section.
 */
public class MultipleChoiceQuestionViewV2 extends QuestionViewV2<MultipleChoiceQuestion, MultipleChoiceAnswer> {

    /**
     * Used when the view is created in code, with no XML attributes or style.
     */
    public MultipleChoiceQuestionViewV2(Context context) {
        super(context);
    }

    public MultipleChoiceQuestionViewV2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MultipleChoiceQuestionViewV2(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected AnswerSectionView<MultipleChoiceQuestion, MultipleChoiceAnswer> createAnswerSection(LayoutInflater inflater, View parent) {
        // Returns a fresh MultipleChoiceAnswerSectionViewV2 on each call, made with the parent
        // view's context so it follows that context's theme.
        return new MultipleChoiceAnswerSectionViewV2(parent.getContext());
    }
}
