/*
 * Pairs each kind of question pill with a string resource for its label and a drawable resource
 * for its icon, read through the two getters.
 */
package com.belrelor.android.app.questions.ui.views.common.pill;

import unnamed.DrawableResources;
import unnamed.StringIds;

public enum QuestionPillType {
    NO_CORRECT_ANSWER(StringIds.question_pill_no_correct_answer, DrawableResources.ic_no_correct_answer_symbol),
    GROUP_QUESTION(StringIds.question_pill_group_answer, DrawableResources.ic_group_question),
    ANONYMOUS(StringIds.question_pill_anonymous, DrawableResources.ic_anonymous);

    /**
     * Plain int resource ids, set once by the constructor.
     */
    private int pillMessage;
    private int iconResId;

    QuestionPillType(int message, int iconResId) {
        this.pillMessage = message;
        this.iconResId = iconResId;
    }

    public int getIconResId() {
        return iconResId;
    }

    public int getPillMessage() {
        return pillMessage;
    }
}
