/*
 * Lists the kinds of question popup. Each kind bundles an icon drawable, a background drawable, a
 * message string, a display duration in milliseconds, and flags for fading in and fading out. The
 * constructor fixes these values per constant and they are exposed only through getters, so
 * callers pick a type and read its presentation from it.
 */
package com.belrelor.android.app.questions.ui.fragment.word;

import unnamed.DrawableIds;
import unnamed.StringIds;

/**
 * Different types of popup that may be shown
 */
public enum QuestionPopupType {

    /**
     * Every constant uses the same background and fades out. Durations are 0, 2000 or 3000, and
     * only SUBMITTING_LONG uses 3000.
     */
    CLOSED(
            DrawableIds.ic_disabled,
            DrawableIds.question_popup_background,
            StringIds.question_popup_submissions_closed,
            0,
            true,
            true),
    /**
     * OPEN is the only constant whose fadeIn flag is false; it still fades out, with a duration of
     * 2000 ms.
     */
    OPEN(DrawableIds.ic_open_question,
            DrawableIds.question_popup_background,
            StringIds.question_popup_subissions_open,
            2000,
            false,
            true),
    PAUSED(DrawableIds.ic_pause,
            DrawableIds.question_popup_background,
            StringIds.question_popup_submissions_paused,
            0,
            true,
            true),
    /**
     * Shares the paper-plane icon with SUBMITTING, CHECKING and RESUBMITTING, but has its own
     * message and the longest duration, 3000 ms.
     */
    SUBMITTING_LONG(DrawableIds.ic_paper_plane,
            DrawableIds.question_popup_background,
            StringIds.question_popup_submission_taking_long,
            3000,
            true,
            true),
    SUBMITTING(DrawableIds.ic_paper_plane,
            DrawableIds.question_popup_background,
            StringIds.question_popup_submissions_submitting,
            0,
            true,
            true),
    CHECKING(DrawableIds.ic_paper_plane,
            DrawableIds.question_popup_background,
            StringIds.question_popup_submissions_checking,
            0,
            true,
            true),
    RESUBMITTING(DrawableIds.ic_paper_plane,
            DrawableIds.question_popup_background,
            StringIds.question_popup_submissions_resubmitting,
            0,
            true,
            true),
    FAILED(DrawableIds.ic_failed_tinted,
            DrawableIds.question_popup_background,
            StringIds.question_popup_submission_failed,
            2000,
            true,
            true),
    SUCCESS(DrawableIds.ic_circlecheck,
            DrawableIds.question_popup_background,
            StringIds.question_popup_submissions_success,
            2000,
            true,
            true),
    CORRECT(DrawableIds.ic_popup_correct,
            DrawableIds.question_popup_background,
            StringIds.question_popup_submissions_success_correct,
            2000,
            true,
            true),
    PARTIALLY_CORRECT(DrawableIds.ic_partial_correct_answer,
            DrawableIds.question_popup_background,
            StringIds.question_popup_submissions_success_partially_correct,
            2000,
            true,
            true),

    INCORRECT(DrawableIds.ic_popup_incorrect,
            DrawableIds.question_popup_background,
            StringIds.question_popup_submissions_success_incorrect,
            2000,
            true,
            true);

    /**
     * Each field is written only by the constructor, so a constant's values do not change after
     * the enum is initialised.
     */
    private int iconRes;
    private int backgroundRes;
    private int messageRes;
    private long durationMillis;
    private boolean fadeIn;
    private boolean fadeOut;

    /**
     * The argument order matches each constant's list: icon, background, message, duration,
     * fade-in, fade-out. The two drawable ids are both ints, so swapping the icon and background
     * would still compile but would show the wrong image.
     */
    QuestionPopupType(int iconRes, int backgroundRes, int messageRes, long durationMillis, boolean fadeIn,
                      boolean fadeOut) {
        this.iconRes = iconRes;
        this.backgroundRes = backgroundRes;
        this.messageRes = messageRes;
        this.durationMillis = durationMillis;
        this.fadeIn = fadeIn;
        this.fadeOut = fadeOut;
    }

    public int getBackgroundRes() {
        return backgroundRes;
    }

    public long getDurationMillis() {
        return durationMillis;
    }

    public int getIconRes() {
        return iconRes;
    }

    public int getMessageRes() {
        return messageRes;
    }

    public boolean isFadeIn() {
        return fadeIn;
    }

    public boolean isFadeOut() {
        return fadeOut;
    }

}
