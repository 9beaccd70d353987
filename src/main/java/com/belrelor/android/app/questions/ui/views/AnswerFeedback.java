/*
 * Pairs each answer-feedback state with a label string id and an icon drawable id, which views
 * read through the two getters; every graded state shares the "your answer" label, while
 * SHOW_CORRECT uses the correct-answer label with the correct icon.
 */
package com.belrelor.android.app.questions.ui.views;

import unnamed.DrawableIds;
import unnamed.StringIds;

public enum AnswerFeedback {
    /**
     * NONE holds -1 for both ids in place of resource ids.
     */
    NONE(-1, -1),
    SUBMITTED(StringIds.your_answer, DrawableIds.ic_submitted_fitb),
    CORRECT(StringIds.your_answer, DrawableIds.ic_correct_test),
    PARTIALLY_CORRECT(StringIds.your_answer, DrawableIds.ic_partial_correct_answer),
    INCORRECT(StringIds.your_answer, DrawableIds.ic_incorrect_test),
    SHOW_CORRECT(StringIds.correct_answer, DrawableIds.ic_correct_test);

    private final int displayNameResId;
    private final int iconResource;

    AnswerFeedback(int resId, int iconResId) {
        displayNameResId = resId;
        iconResource = iconResId;
    }

    public int getDisplayNameId() {
        return displayNameResId;
    }

    public int getIconResource() {
        return iconResource;
    }
}
