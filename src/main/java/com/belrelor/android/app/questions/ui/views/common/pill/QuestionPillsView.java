/*
 * Holds three question pills inflated from a layout and switches each one between shown and gone.
 * initPills, run by every constructor, finds each pill and gives it its QuestionPillType;
 * setPillsVisibility then takes one flag per pill.
 */
package com.belrelor.android.app.questions.ui.views.common.pill;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import unnamed.LayoutIds;
import unnamed.AppViewIds;

public class QuestionPillsView extends LinearLayout {
    private QuestionPill noCorrectAnswerPill;
    private QuestionPill groupAnswerPill;
    private QuestionPill anonymousPill;

    public QuestionPillsView(Context context) {
        super(context);
        initPills(context);
    }

    public QuestionPillsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPills(context);
    }

    public QuestionPillsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPills(context);
    }

    /**
     * Inflating with attachToRoot true adds the pills as children of this view, so a second call
     * would add another set; each constructor runs it once.
     */
    public void initPills(Context context) {
        View view = LayoutInflater.from(context)
                .inflate(LayoutIds.question_pills_layout, this, true);

        noCorrectAnswerPill = view.findViewById(AppViewIds.no_correct_answer_pill);
        noCorrectAnswerPill.setPillType(QuestionPillType.NO_CORRECT_ANSWER);

        groupAnswerPill = view.findViewById(AppViewIds.group_answer_pill);
        groupAnswerPill.setPillType(QuestionPillType.GROUP_QUESTION);

        anonymousPill = view.findViewById(AppViewIds.anonymous_pill);
        anonymousPill.setPillType(QuestionPillType.ANONYMOUS);
    }

    /**
     * A false flag sets that pill GONE, so it takes no space in the layout; each pill is checked
     * for null before use.
     */
    public void setPillsVisibility(boolean showNoCorrectAnswers, boolean showGroupAnswer,
                                   boolean showAnonymous) {


        if (noCorrectAnswerPill != null) {
            noCorrectAnswerPill.setVisibility(showNoCorrectAnswers ? VISIBLE : GONE);
        }

        if (groupAnswerPill != null) {
            groupAnswerPill.setVisibility(showGroupAnswer ? VISIBLE: GONE);
        }

        if (anonymousPill != null) {
            anonymousPill.setVisibility(showAnonymous ? VISIBLE : GONE);
        }
    }
}
