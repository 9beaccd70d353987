package unnamed;

/**
 * String resource ids. Each field copies its id from R.string when the class is first initialized.
 */
public final class StringId {
    public static int add_edit_note_placeholder = R.string.add_edit_note_placeholder;
    public static int whats_new_highlight_1_body = R.string.whats_new_highlight_1_body;
    public static int whats_new_highlight_1_title = R.string.whats_new_highlight_1_title;
    public static int whats_new_highlight_2_body = R.string.whats_new_highlight_2_body;
    public static int whats_new_highlight_2_title = R.string.whats_new_highlight_2_title;
    public static int whats_new_highlight_3_body = R.string.whats_new_highlight_3_body;
    public static int whats_new_highlight_3_title = R.string.whats_new_highlight_3_title;
}
