/*
 * Holds string resource identifiers as public static int fields: some copy the same-named
 * R.plurals field when the class initializes, and the rest are literal values.
 */
package unnamed;

public final class StringResourceIds {
    /**
     * No field is final, so none is a compile-time constant; switch labels cannot use them, and
     * any code may overwrite one, which affects every later reader.
     */
    public static int bottom_bar_item_content_description = R.plurals.bottom_bar_item_content_description;

    /**
     * Literal-valued fields such as this one have no tie to R, so they keep the number written
     * here unless reassigned.
     */
    public static int days_ago = 2131689473;

    public static int discussion_comments = R.plurals.discussion_comments;

    public static int discussion_votes = R.plurals.discussion_votes;

    public static int gradebook_targets = R.plurals.gradebook_targets;

    public static int hinting_question_answered_attempts_remaining = 2131689477;

    public static int hours_ago = 2131689478;

    public static int item_due_in_one_or_more_days = 2131689479;

    public static int item_due_in_one_or_more_hours = 2131689480;

    public static int item_due_in_one_or_more_minutes = 2131689481;

    public static int item_due_in_one_or_more_months = 2131689482;

    public static int item_end_in_one_or_more_days = 2131689483;

    public static int item_end_in_one_or_more_hours = 2131689484;

    public static int item_end_in_one_or_more_minutes = 2131689485;

    public static int item_end_in_one_or_more_months = 2131689486;

    public static int minutes_ago = 2131689487;

    public static int months_ago = 2131689488;

    /**
     * Fields are in alphabetical order with R.plurals-backed and literal ones mixed, so where a
     * value comes from must be checked per field and not inferred from its position.
     */
    public static int question_attempts_left = R.plurals.question_attempts_left;

    public static int question_header_a11y_timer_started = R.plurals.question_header_a11y_timer_started;

    public static int question_one_or_more_seconds_remaining = R.plurals.question_one_or_more_seconds_remaining;

    public static int question_popup_submissions_attempts_left = R.plurals.question_popup_submissions_attempts_left;

    public static int question_time_added = R.plurals.question_time_added;

    public static int results_found = 2131689495;

    public static int seconds_ago = 2131689496;

    public static int secure_attendance_attempts_remaining = R.plurals.secure_attendance_attempts_remaining;

    public static int talkback_vote = R.plurals.talkback_vote;

    public static int trial_expires_in = 2131689499;

    public static int weeks_ago = 2131689503;

    public static int x_results_found_displayed_below = R.plurals.x_results_found_displayed_below;

    public static int years_ago = 2131689505;
}
