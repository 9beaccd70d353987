package unnamed;

/**
 * String resource ids. Each field copies its id from R.string when the class is first initialized.
 */
public final class ComposeStrings {
    public static int note_selection_edit_green = R.string.note_selection_edit_green;
    public static int note_selection_edit_red = R.string.note_selection_edit_red;
    public static int note_selection_edit_yellow = R.string.note_selection_edit_yellow;
    public static int note_selection_new = R.string.note_selection_new;
    public static int note_selection_title = R.string.note_selection_title;
    public static int note_selection_title_no_add = R.string.note_selection_title_no_add;
}
