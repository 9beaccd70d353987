package unnamed;

/**
 * Integer resource ids. Each field copies its id from R.integer when the class is first initialized.
 */
public final class IntegerResources {
    public static int image_zoom_short_anim_time = R.integer.image_zoom_short_anim_time;
    public static int pages_table_col_max_width_inches = R.integer.pages_table_col_max_width_inches;
    public static int pages_table_col_max_width_screen_percentage = R.integer.pages_table_col_max_width_screen_percentage;
    public static int recycler_item_max_lines = R.integer.recycler_item_max_lines;
}
