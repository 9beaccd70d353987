package unnamed;

/**
 * These static ints are not final, so they are not compile-time constants. The compiler never
 * inlines them, callers read the current field value at run time, and any code may reassign them.
 * They also cannot serve as switch case labels or appear in other constant expressions.
 */
public final class StringResourceIds {
    public static int bottom_bar_item_content_description = 2131689472;

    public static int days_ago = 2131689473;

    public static int discussion_comments = 2131689474;

    public static int discussion_votes = 2131689475;

    public static int gradebook_targets = 2131689476;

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

    public static int question_attempts_left = 2131689490;

    public static int question_header_a11y_timer_started = 2131689491;

    public static int question_one_or_more_seconds_remaining = 2131689492;

    public static int question_popup_submissions_attempts_left = 2131689493;

    public static int question_time_added = 2131689494;

    public static int results_found = 2131689495;

    public static int seconds_ago = 2131689496;

    public static int secure_attendance_attempts_remaining = 2131689497;

    public static int talkback_vote = 2131689498;

    public static int trial_expires_in = 2131689499;

    public static int weeks_ago = 2131689503;

    public static int x_results_found_displayed_below = 2131689504;

    public static int years_ago = 2131689505;
}
