package unnamed;

/**
 * String resource ids. Each field copies its id from R.string when the class is first initialized.
 */
public final class StringRes {
    public static int close = R.string.close;
    public static int due = R.string.due;
    public static int due_date_format = R.string.due_date_format;
    public static int ends = R.string.ends;
    public static int filter_review = R.string.filter_review;
    public static int hinting_question_answered_submission_received_v2 = R.string.hinting_question_answered_submission_received_v2;
    public static int hinting_unanswered_bold = R.string.hinting_unanswered_bold;
    public static int read_question_only_status = R.string.read_question_only_status;
    public static int unable_to_read_offline = R.string.unable_to_read_offline;
}
