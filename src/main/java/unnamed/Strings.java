package unnamed;

/**
 * String resource ids. Each field copies its id from R.string when the class is first initialized.
 */
public final class Strings {
    public static int notebook_cell_menu_options = R.string.notebook_cell_menu_options;
    public static int notebook_highlighted_text = R.string.notebook_highlighted_text;
    public static int notebook_see_less = R.string.notebook_see_less;
    public static int notebook_see_more = R.string.notebook_see_more;
}
