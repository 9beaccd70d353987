/*
 * Specializes the shared question view for click-on-target questions by supplying a
 * ClickOnTargetAnswerSectionViewV2 as the answer section and keeping a typed reference to it for
 * calls the base class does not forward: attaching the hosting activity and Glide, and setting the
 * submit button text.
 */
package com.belrelor.android.app.questions.ui.views.click_target;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.bumptech.glide.Glide;
import com.belrelor.android.app.questions.models.click_on_target.ClickOnTargetAnswer;
import com.belrelor.android.app.questions.models.click_on_target.ClickOnTargetQuestion;
import com.belrelor.android.app.questions.ui.views.AnswerSectionView;
import com.belrelor.android.app.questions.ui.views.QuestionViewV2;
import com.belrelor.android.app.questions.ui.views.common.answer_section.click_target.ClickOnTargetAnswerSectionViewV2;

public class ClickOnTargetQuestionViewV2 extends QuestionViewV2<ClickOnTargetQuestion, ClickOnTargetAnswer> {

    /**
     * Assigned inside createAnswerSection while the superclass constructor is still running; it
     * keeps its value only because the field has no initializer, since one such as = null would
     * run after super() and erase it.
     */
    private ClickOnTargetAnswerSectionViewV2 answerSection;

    public ClickOnTargetQuestionViewV2(Context context) {
        super(context);
    }

    public ClickOnTargetQuestionViewV2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ClickOnTargetQuestionViewV2(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected AnswerSectionView<ClickOnTargetQuestion, ClickOnTargetAnswer> createAnswerSection(LayoutInflater inflater, View parent) {
        answerSection = new ClickOnTargetAnswerSectionViewV2(parent.getContext());
        return answerSection;
    }

    public void setGlideManager(FragmentActivity fragmentActivity, Glide glide) {
        // Guards calls made before the section exists; after construction it is set, because
        // createAnswerSection runs from every superclass constructor.
        if (answerSection != null) {
            answerSection.attachHost(fragmentActivity, glide);
        }
    }

    /** The name the inline view hands the activity and image loader over by. */
    public void setUpWithActivity(FragmentActivity fragmentActivity, Glide glide) {
        setGlideManager(fragmentActivity, glide);
    }

    public void setSubmitButtonText(String submitButtonText) {
        if (answerSection != null) {
            answerSection.setSubmitButtonText(submitButtonText);
        }
    }
}
