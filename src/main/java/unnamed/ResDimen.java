package unnamed;

/**
 * Dimension resource ids. Each field copies its id from R.dimen when the class is first initialized.
 */
public final class ResDimen {
    public static int default_dash_gap = R.dimen.default_dash_gap;
    public static int default_dash_length = R.dimen.default_dash_length;
    public static int default_dash_stroke_width = R.dimen.default_dash_stroke_width;
    public static int default_text_size = R.dimen.default_text_size;
}
